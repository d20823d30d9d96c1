/*
 * Computes the great-circle distance between two latitude and longitude points given in degrees,
 * using the haversine formula on a sphere of radius 6378.137 km. distanceMeters truncates that
 * distance to whole metres.
 */
package com.ralvario.cicleta.distance;

public class GeoDistance {

    public static int distanceMeters(double lat1, double lng1, double lat2, double lng2)
    {
        return (int) (1000 * distanceKm(lat1, lng1, lat2, lng2));
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2)
    {
        final double earthRadius = 6378.137; //Radio de la Tierra en kilómetros.
        double incrLat = (lat2 - lat1) * (Math.PI / 180);
        double incrLng = (lng2 - lng1) * (Math.PI / 180);
        // a is the haversine of the central angle, and atan2 turns it back into that angle in
        // radians.
        double a = Math.pow(Math.sin(incrLat / 2), 2) +
                Math.cos(lat1 * (Math.PI / 180)) * Math.cos(lat2 * (Math.PI / 180)) *
                        Math.pow(Math.sin(incrLng / 2), 2);
        return earthRadius * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
