/*
 * Stores and reads the station list through DiskCache under one fixed key, and setCacheExpiry
 * passes the context and expiry time to DiskCache.init. Every read, lookups by id included, loads
 * the whole list again.
 */
package com.ralvario.cicleta.storage;

import android.content.Context;

import com.a.a.DiskCache;
import com.ralvario.cicleta.model.Station;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StationStorage {

    public static void setCacheExpiry(Context context, long expirationTimeMillis) throws IOException {
        DiskCache.init(context, expirationTimeMillis);
    }

    public static List<Station> getStations() throws IOException{
        return loadStations();
    }

    /**
     * Scans the list in order and returns the first station whose id equals the given one, or null
     * when none matches.
     */
    public static Station getStationById(Integer id) throws IOException {
        for (Station station: loadStations()) {
            if (station.getId().equals(id)) {
                return station;
            }
        }
        return  null;
    }

    public static void saveStations(List<Station> stations) throws IOException {
        // Writes under the same key that loadStations reads, so a save replaces the whole cached
        // list.
        DiskCache.put("bicimad.public.bike.spot", stations);
    }

    private static List<Station> loadStations() throws IOException {
        return DiskCache.get("bicimad.public.bike.spot",
                new TypeToken<ArrayList<Station>>(){}.getType());
    }
}
