package com.google.android.gms.common.data;

import java.util.ArrayList;

/** Stand-in for Play services' data buffer utilities. */
public final class c {

    private c() {
    }

    /** Copies the buffer's items into a list and releases the buffer. */
    public static <T> ArrayList<T> a(DataBuffer<T> buffer) {
        ArrayList<T> items = new ArrayList<>();
        for (T item : buffer) {
            items.add(item);
        }
        buffer.c_();
        return items;
    }
}
