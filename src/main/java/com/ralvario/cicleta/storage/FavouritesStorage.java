/*
 * Contract for storing favourite station ids: read the stored record, add an id for a user, or
 * remove an id.
 */
package com.ralvario.cicleta.storage;

import com.ralvario.cicleta.model.FavouritesLocalStorage;

public interface FavouritesStorage {
    FavouritesLocalStorage getFavourites();
    void addFavourite(String username, String stationId);
    void removeFavourite(String stationId);
}
