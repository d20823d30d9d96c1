package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's MarkerOptions: the icon and position of a new marker. */
public class MarkerOptions {

    BitmapDescriptor icon;
    LatLng position;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
