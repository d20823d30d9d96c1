/*
 * Immutable latitude and longitude pair in degrees; Serializable so it can travel inside a
 * PlaceResult Intent extra, and toString prints both values.
 */
package com.ralvario.cicleta.model;

import java.io.Serializable;

/**
 * A point in degrees.
 */
public class GeoPoint implements Serializable {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "GeoPoint{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
