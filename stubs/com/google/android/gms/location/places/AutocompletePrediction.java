package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/** Stand-in for the Places API's AutocompletePrediction: a place's id, name and address. */
public class AutocompletePrediction {

    private final Place place;

    AutocompletePrediction(Place place) {
        this.place = place;
    }

    /** The place id. */
    public String getPlaceId() {
        return place.id;
    }

    /** The primary text: the place's name. */
    public CharSequence getPrimaryText(CharacterStyle matchStyle) {
        return place.name;
    }

    /** The secondary text: the place's address. */
    public CharSequence getSecondaryText(CharacterStyle matchStyle) {
        return place.address;
    }
}
