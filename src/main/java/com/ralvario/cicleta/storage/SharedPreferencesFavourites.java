/*
 * Keeps one favourites record as a Gson JSON string under the key FAVOURITES in a private
 * preferences file. Each add or remove loads the whole record, changes its station list and writes
 * it back, and apply() commits that write in the background. getFavourites returns null until
 * something has been stored. The username is set only when the record is first created, so later
 * adds keep that first user.
 */
package com.ralvario.cicleta.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.ralvario.cicleta.model.FavouritesLocalStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesFavourites implements FavouritesStorage {

    final Context context;

    public SharedPreferencesFavourites(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public FavouritesLocalStorage getFavourites() {
        return loadFavourites();
    }

    @Override
    public void addFavourite(String username, String stationId) {
        FavouritesLocalStorage favourites = appendStation(username, stationId, loadFavourites());
        saveFavourites(favourites);
    }

    @Override
    public void removeFavourite(String stationId) {
        FavouritesLocalStorage favourites = loadFavourites();
        favourites.getStations().remove(stationId);
        saveFavourites(favourites);
    }

    /**
     * The file name and key must stay the same as in loadFavourites, or saved favourites will not
     * be read back.
     */
    private void saveFavourites(FavouritesLocalStorage favourites) {
        SharedPreferences prefs = context.getSharedPreferences("com.ralvario.cicleta.favourite",
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String strJson = gson.toJson(favourites);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("FAVOURITES", strJson);
        editor.apply();
    }

    @NonNull
    private FavouritesLocalStorage appendStation(String username, String stationId, FavouritesLocalStorage favourites) {
        if (favourites == null) {
            favourites = new FavouritesLocalStorage();
            favourites.setUser(username);
            List<String> stations = new ArrayList<>();
            stations.add(stationId);
            favourites.setStations(stations);
        } else {
            List<String> stations = favourites.getStations();
            if (!stations.contains(stationId)) {
                stations.add(stationId);
            }
        }
        return favourites;
    }

    private FavouritesLocalStorage loadFavourites() {
        SharedPreferences prefs = context.getSharedPreferences("com.ralvario.cicleta.favourite",
                Context.MODE_PRIVATE);
        String strJson = prefs.getString("FAVOURITES", null);
        // Null means nothing has been saved yet; callers of getFavourites get that null directly.
        return strJson != null ? new Gson().fromJson(strJson, FavouritesLocalStorage.class) : null;
    }
}
