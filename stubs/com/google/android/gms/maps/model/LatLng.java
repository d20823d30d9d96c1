package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK's LatLng: a point, latitude in a, longitude in b. */
public class LatLng {

    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + a + "," + b + ")";
    }
}
