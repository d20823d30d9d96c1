package com.ralvario.cicleta.backend.bicimadApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for Station.
 * <p>
 * This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the bicimadApi.
 * </p>
 *
 */
public final class Station extends GenericJson {

    /**
     * Station status (true: active, false: not active) or null
     * The value may be {@code null}.
     */
    @Key
    private Boolean active;
    /**
     * The value may be {@code null}.
     */
    @Key
    private String address;
    /**
     * Available bikes in station or null
     * The value may be {@code null}.
     */
    @Key
    private Integer bikes;
    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer distanceFromPoint;
    /**
     * Available parking spaces in station
     * The value may be {@code null}.
     */
    @Key
    private Integer freeParkingSpaces;
    /**
     * Station identifier
     * The value may be {@code null}.
     */
    @Key
    private Integer id;
    /**
     * Station latitude position
     * The value may be {@code null}.
     */
    @Key
    private Double latitude;
    /**
     * Station lighting status  (true: active, false: not active) or null
     * The value may be {@code null}.
     */
    @Key
    private Boolean light;
    /**
     * The value may be {@code null}.
     */
    @Key
    private String localizedId;
    /**
     * Station longitude position
     * The value may be {@code null}.
     */
    @Key
    private Double longitude;
    /**
     * Station name
     * The value may be {@code null}.
     */
    @Key
    private String name;
    /**
     * Station availability (true: not working, false: working) or null
     * The value may be {@code null}.
     */
    @Key
    private Boolean noWorking;
    /**
     * Station occupation status
     * The value may be {@code null}.
     */
    @Key
    private Double occupation;
    /**
     * Station parking spaces
     * The value may be {@code null}.
     */
    @Key
    private Integer parkingSpaces;

    /**
     * @return value or {@code null} for none
     */
    public Boolean getActive() {
        return active;
    }

    /**
     * @param active active or {@code null} for none
     */
    public Station setActive(Boolean active) {
        // Every setter returns this Station so calls can be chained.
        this.active = active;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address address or {@code null} for none
     */
    public Station setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getBikes() {
        // Any numeric field may be null. Unboxing it to int without a null check throws
        // NullPointerException.
        return bikes;
    }

    /**
     * @param bikes bikes or {@code null} for none
     */
    public Station setBikes(Integer bikes) {
        this.bikes = bikes;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getDistanceFromPoint() {
        // This is an Integer here but a primitive int in com.ralvario.cicleta.model.Station. Copying
        // a null through that setter throws NullPointerException on unboxing.
        return distanceFromPoint;
    }

    /**
     * @param distanceFromPoint distanceFromPoint or {@code null} for none
     */
    public Station setDistanceFromPoint(Integer distanceFromPoint) {
        this.distanceFromPoint = distanceFromPoint;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getFreeParkingSpaces() {
        return freeParkingSpaces;
    }

    /**
     * @param freeParkingSpaces freeParkingSpaces or {@code null} for none
     */
    public Station setFreeParkingSpaces(Integer freeParkingSpaces) {
        this.freeParkingSpaces = freeParkingSpaces;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id id or {@code null} for none
     */
    public Station setId(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getLatitude() {
        // Latitude and longitude may be null independently. Distance work needs both present.
        return latitude;
    }

    /**
     * @param latitude latitude or {@code null} for none
     */
    public Station setLatitude(Double latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Boolean getLight() {
        return light;
    }

    /**
     * @param light light or {@code null} for none
     */
    public Station setLight(Boolean light) {
        this.light = light;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getLocalizedId() {
        return localizedId;
    }

    /**
     * @param localizedId localizedId or {@code null} for none
     */
    public Station setLocalizedId(String localizedId) {
        this.localizedId = localizedId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude longitude or {@code null} for none
     */
    public Station setLongitude(Double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public String getName() {
        return name;
    }

    /**
     * @param name name or {@code null} for none
     */
    public Station setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Boolean getNoWorking() {
        // true means the station is not working, the opposite sense to active. null means the
        // value was not supplied.
        return noWorking;
    }

    /**
     * @param noWorking noWorking or {@code null} for none
     */
    public Station setNoWorking(Boolean noWorking) {
        this.noWorking = noWorking;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Double getOccupation() {
        // A Double with no range enforced by this class.
        return occupation;
    }

    /**
     * @param occupation occupation or {@code null} for none
     */
    public Station setOccupation(Double occupation) {
        this.occupation = occupation;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Integer getParkingSpaces() {
        return parkingSpaces;
    }

    /**
     * @param parkingSpaces parkingSpaces or {@code null} for none
     */
    public Station setParkingSpaces(Integer parkingSpaces) {
        this.parkingSpaces = parkingSpaces;
        return this;
    }

    /**
     * Overridden only to narrow the return type to Station so chaining keeps working.
     */
    @Override
    public Station set(String fieldName, Object value) {
        return (Station) super.set(fieldName, value);
    }

    /**
     * The cast relies on the superclass clone returning an instance of this same class.
     */
    @Override
    public Station clone() {
        return (Station) super.clone();
    }

}
