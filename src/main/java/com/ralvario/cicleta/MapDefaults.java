package com.ralvario.cicleta;

import android.graphics.Typeface;

/**
 * Defaults of the map and the charts: the charts' typeface and the point the map shows when no
 * location is known (the city centre, inside the search bounds).
 */
public final class MapDefaults {

    public static final Typeface DEFAULT_TYPEFACE = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public static final double DEFAULT_LATITUDE = 40.4168;
    public static final double DEFAULT_LONGITUDE = -3.7038;

    private MapDefaults() {
    }
}
