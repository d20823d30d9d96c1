package com.google.android.gms.location.places;

/** Stand-in for the Places API's entry point. */
public final class Places {

    /** The API a GoogleApiClient asks for. */
    public static final Object GEO_DATA_API = new Object();

    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private Places() {
    }
}
