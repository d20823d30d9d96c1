/*
 * Hands a status and a list of places to DataBuffer.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/** Stand-in for the Places API's PlaceBuffer. */
public class PlaceBuffer extends DataBuffer<Place> {

    PlaceBuffer(Status status, List<Place> places) {
        super(status, places);
    }
}
