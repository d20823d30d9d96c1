/*
 * Converts station model objects into search PublicBikeSpot values, singly or as a list, through
 * the PublicBikeSpot builder, keeping no state between calls.
 */
package com.ralvario.cicleta.model.search;

import com.ralvario.cicleta.model.GeoPoint;
import com.ralvario.cicleta.model.Station;

import java.util.ArrayList;
import java.util.List;

public class PublicBikeSpotMapper {

    public static PublicBikeSpot map(Station station) {
        // The id is unboxed with longValue(), so a station with a null id throws
        // NullPointerException; latitude and longitude are paired into one GeoPoint.
        return PublicBikeSpot.newBuilder().withId(station.getId().longValue())
                .withName(station.getName())
                .withAddress(station.getAddress())
                .withLocalizedId(station.getLocalizedId())
                .withCoordinates(new GeoPoint(station.getLatitude(),station.getLongitude()))
                .build();
    }

    public static List<PublicBikeSpot> map(List<Station> stations) {

        // A new list is built on each call in input order; an empty input gives an empty list.
        List<PublicBikeSpot> mapped = new ArrayList<>();
        for (Station station : stations) {
            mapped.add(map(station));
        }
        return mapped;
    }
}
