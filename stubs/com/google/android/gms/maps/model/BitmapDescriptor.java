package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the Google Maps SDK's BitmapDescriptor: the bitmap a marker is drawn with. */
public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
