/*
 * Station record for the search, created only through the nested Builder since the constructor is
 * private. Each with method sets one field on the instance the builder holds and returns the
 * builder for chaining; build hands back that same instance, and unset fields keep the Java
 * defaults, 0 for id and null otherwise.
 */
package com.ralvario.cicleta.model.search;

import com.ralvario.cicleta.model.GeoPoint;

/**
 * A station as the search sees it. Built through newBuilder().
 */
public class PublicBikeSpot {

    private long id;
    private String name;
    private String address;
    private String localizedId;
    private GeoPoint coordinates;

    private PublicBikeSpot() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLocalizedId() {
        return localizedId;
    }

    public static class Builder {

        /**
         * Created with the builder, so every build call on one builder returns the same object.
         */
        private final PublicBikeSpot spot = new PublicBikeSpot();

        public Builder withId(long id) {
            spot.id = id;
            return this;
        }

        public Builder withName(String name) {
            spot.name = name;
            return this;
        }

        public Builder withAddress(String address) {
            spot.address = address;
            return this;
        }

        public Builder withLocalizedId(String localizedId) {
            spot.localizedId = localizedId;
            return this;
        }

        public Builder withCoordinates(GeoPoint coordinates) {
            spot.coordinates = coordinates;
            return this;
        }

        public PublicBikeSpot build() {
            return spot;
        }
    }
}
