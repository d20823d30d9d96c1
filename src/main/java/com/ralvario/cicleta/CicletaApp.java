package com.ralvario.cicleta;

import android.app.Application;
import android.util.Log;

import com.ralvario.cicleta.storage.StationStorage;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;

/**
 * The application: holds the analytics tracker the screens send their events to and sets up the
 * station cache.
 */
public class CicletaApp extends Application {

    /** Cached stations older than this are not read back. */
    private static final long STATION_CACHE_EXPIRY_MILLIS = 24 * 60 * 60 * 1000L;

    private final Tracker tracker = new Tracker();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            StationStorage.setCacheExpiry(this, STATION_CACHE_EXPIRY_MILLIS);
        } catch (IOException e) {
            Log.e("CicletaApp", "station cache unavailable", e);
        }
    }

    public Tracker getTracker() {
        return tracker;
    }
}
