/*
 * Checks the app's rules that need no screen, calling them directly: the favourites store over
 * shared preferences, the distance text, the distance in metres between two coordinates, the
 * station cache and the mapping of stations to search spots. Robolectric supplies the application
 * context the favourites store is built on. The other checks call static helpers with stations
 * made by station().
 */
package com.ralvario.cicleta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvario.cicleta.distance.DistanceFormatter;
import com.ralvario.cicleta.distance.GeoDistance;
import com.ralvario.cicleta.model.FavouritesLocalStorage;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.model.search.PublicBikeSpot;
import com.ralvario.cicleta.model.search.PublicBikeSpotMapper;
import com.ralvario.cicleta.storage.SharedPreferencesFavourites;
import com.ralvario.cicleta.storage.StationStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules the screens rest on: favourites, distances, the station cache and the search mapping. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Sets only id, name and one fixed position, so every test station has the same coordinates
     * and its other fields keep their defaults.
     */
    private static Station station(int id, String name) {
        Station station = new Station();
        station.setId(id);
        station.setName(name);
        station.setLatitude(40.42);
        station.setLongitude(-3.70);
        return station;
    }

    @Test
    public void favouritesStayUniqueKeepTheFirstUserAndCanBeRemoved() {
        SharedPreferencesFavourites store = new SharedPreferencesFavourites(RuntimeEnvironment.getApplication());
        // Adding "1a" twice must store it once, and the second user "luis" does not replace "ana",
        // the user given first.
        store.addFavourite("ana", "1a");
        store.addFavourite("ana", "1a");
        store.addFavourite("luis", "2");
        FavouritesLocalStorage favourites = store.getFavourites();
        assertEquals(Arrays.asList("1a", "2"), favourites.getStations());
        assertEquals("ana", favourites.getUser());

        // Removing "1a" leaves only "2", so removal goes by station id alone with no user given.
        store.removeFavourite("1a");
        assertEquals(Arrays.asList("2"), store.getFavourites().getStations());
    }

    @Test
    public void distancesAreBlankAtZeroInMetresBelowAKilometreAndInKilometresAbove() {
        // Zero gives an empty string. 999.9 m gives "999 m", so the metre form drops the fraction
        // rather than rounding up. 1234.5 m gives "1.23 km", two decimals of kilometres.
        assertEquals("", DistanceFormatter.formatDistance(0));
        assertEquals("999 m", DistanceFormatter.formatDistance(999.9));
        assertEquals("1.23 km", DistanceFormatter.formatDistance(1234.5));
    }

    @Test
    public void oneDegreeOfLongitudeOnTheEquatorIsItsArcOnTheEquatorialRadius() {
        // 2 * pi * 6378.137 km / 360 = 111.3195 km, truncated to whole metres
        assertEquals(111319, GeoDistance.distanceMeters(0, 0, 0, 1));
    }

    @Test
    public void cachedStationIsFoundByIdAndAnUnknownIdGivesNull() throws Exception {
        // Id 99 was never saved, so the lookup gives null rather than throwing.
        StationStorage.saveStations(Arrays.asList(station(3, "Canal Viejo"), station(5, "Glorieta Norte")));
        assertEquals("Glorieta Norte", StationStorage.getStationById(5).getName());
        assertNull(StationStorage.getStationById(99));
    }

    @Test
    public void mapperKeepsTheStationsOrder() {
        // Input order is id 5 then id 1 and the output keeps it, so the mapper does not sort by
        // id.
        List<PublicBikeSpot> spots = PublicBikeSpotMapper.map(Arrays.asList(station(5, "Glorieta Norte"), station(1, "Puerta del Reloj")));
        assertEquals(5, spots.get(0).getId());
        assertEquals("Puerta del Reloj", spots.get(1).getName());
    }
}
