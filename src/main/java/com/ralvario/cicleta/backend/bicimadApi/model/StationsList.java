package com.ralvario.cicleta.backend.bicimadApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for StationsList.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the bicimadApi.
 * </p>
 *
 */
public final class StationsList extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String message;
    /**
     * Stations list
     * The value may be {@code null}.
     */
    @Key
    private List<Station> stations;
    /**
     * The value may be {@code null}.
     */
    @Key
    private String success;

    /**
     * @return value or {@code null} for none
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message message or {@code null} for none
     */
    public StationsList setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public List<Station> getStations() {
        // May be null rather than an empty list when the response carries no stations. Check
        // before iterating.
        return stations;
    }

    /**
     * @param stations stations or {@code null} for none
     */
    public StationsList setStations(List<Station> stations) {
        this.stations = stations;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getSuccess() {
        // success is a String, not a Boolean. Compare its text instead of treating it as a flag.
        return success;
    }

    /**
     * @param success success or {@code null} for none
     */
    public StationsList setSuccess(String success) {
        this.success = success;
        return this;
    }

    @Override
    public StationsList set(String fieldName, Object value) {
        // Narrows the return type so chaining stays typed as StationsList.
        return (StationsList) super.set(fieldName, value);
    }

    @Override
    public StationsList clone() {
        // The cast relies on the superclass clone returning a StationsList.
        return (StationsList) super.clone();
    }

    static {
        // references the element type of the stations list
        Data.nullOf(Station.class);
    }

}
