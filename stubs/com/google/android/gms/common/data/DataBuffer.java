package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for Play services' data buffers: the items of one answer and its status. */
public class DataBuffer<T> implements Iterable<T> {

    private final Status status;
    private List<T> items;

    protected DataBuffer(Status status, List<T> items) {
        this.status = status;
        this.items = items;
    }

    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return items.size();
    }

    public T get(int position) {
        return items.get(position);
    }

    /** Releases the buffer: it holds nothing afterwards. */
    public void release() {
        items = new ArrayList<>();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
