/*
 * Immutable record of one station the search found, fixed in the constructor; StationSearchAdapter
 * shows its localized id, name and address in a row.
 */
package com.ralvario.cicleta;

/**
 * A station found by the search.
 */
public class BikeSpotResult {

    private final String name;
    private final String address;
    /**
     * A boxed Long, so it may be null.
     */
    private final Long id;
    private final String localizedId;

    public BikeSpotResult(String name, String address, Long id, String localizedId) {
        this.name = name;
        this.address = address;
        this.id = id;
        this.localizedId = localizedId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Long getId() {
        return id;
    }

    public String getLocalizedId() {
        return localizedId;
    }
}
