package com.ralvario.cicleta;

import com.ralvario.cicleta.model.GeoPoint;

import java.io.Serializable;

/**
 * A place predicted by the search. Its point is known only once the place has been looked up.
 */
public class PlaceResult implements Serializable {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private GeoPoint geoPoint;

    public PlaceResult(String placeId, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }
}
