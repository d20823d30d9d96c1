/*
 * Holds one bike station as plain serializable fields with getters and setters, using the same
 * field names as the backend JSON Station model plus a local favourite flag. Coordinates, counts
 * and status flags are boxed and may be null, while distanceFromPoint and favourite are primitives
 * with default values. getDistance derives a distance in metres from the stored coordinates on
 * demand, separately from the stored distanceFromPoint.
 */
package com.ralvario.cicleta.model;

import com.ralvario.cicleta.distance.GeoDistance;

import java.io.Serializable;

public class Station implements Serializable{

	private Integer id;
    private String name;
    private String localizedId;
    private String address;
    private Double latitude;
    private Double longitude;
    private Boolean active;
    private Boolean light;
    private Boolean noWorking;
    private Integer parkingSpaces;
    private Integer bikes;
    private Integer freeParkingSpaces;
    private Double occupation;
	/**
	 * Primitive, so it reads 0 until set, unlike the nullable boxed fields above; a station never
	 * given a distance looks the same as one at 0 metres.
	 */
	private int distanceFromPoint;

	/**
	 * Exists only on this class, not in the backend Station model, so it starts false and changes
	 * only through setFavourite.
	 */
	private boolean favourite;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocalizedId() {
		return localizedId;
	}

	public void setLocalizedId(String localizedId) {
		this.localizedId = localizedId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean getLight() {
		return light;
	}

	public void setLight(Boolean light) {
		this.light = light;
	}

	public Boolean getNoWorking() {
		return noWorking;
	}

	public void setNoWorking(Boolean noWorking) {
		this.noWorking = noWorking;
	}

	public Integer getParkingSpaces() {
		return parkingSpaces;
	}

	public void setParkingSpaces(Integer parkingSpaces) {
		this.parkingSpaces = parkingSpaces;
	}

	public Integer getBikes() {
		return bikes;
	}

	public void setBikes(Integer bikes) {
		this.bikes = bikes;
	}

	public Integer getFreeParkingSpaces() {
		return freeParkingSpaces;
	}

	public void setFreeParkingSpaces(Integer freeParkingSpaces) {
		this.freeParkingSpaces = freeParkingSpaces;
	}

	public Double getOccupation() {
		return occupation;
	}

	public void setOccupation(Double occupation) {
		this.occupation = occupation;
	}

	public int getDistanceFromPoint() {
		return distanceFromPoint;
	}

	public void setDistanceFromPoint(int distanceFromPoint) {
		this.distanceFromPoint = distanceFromPoint;
	}

	/**
	 * Passes this station's own latitude and longitude and the given point's to
	 * GeoDistance.distanceMeters and returns its result as is; it neither reads nor updates
	 * distanceFromPoint, so callers that want the value kept must pass it to setDistanceFromPoint
	 * themselves.
	 */
	public int getDistance(GeoPoint to) {
		return GeoDistance.distanceMeters(getLatitude(),getLongitude(),to.getLatitude(),to.getLongitude());
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}

	public boolean isFavourite() {
		return favourite;
	}
}
