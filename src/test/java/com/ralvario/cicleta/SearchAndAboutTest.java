/*
 * Drives the search and about screens under Robolectric, starting each time from a main screen
 * with stations loaded through MainScreenTest's helpers. setUp first has TestApp restore the
 * station file and bring the backend up, so every test sees the same stations. openSearch opens
 * SearchActivity from the menu and stores its controller, activity and toolbar search item in
 * fields, which type() and list() then read, so each search test must call it first. Station
 * search is checked against the cached stations, place search against the places the Places API
 * returns, and the about page by the URL its WebView last loaded.
 */
package com.ralvario.cicleta;

import static com.ralvario.cicleta.MainScreenTest.launchLoaded;
import static com.ralvario.cicleta.MainScreenTest.row;
import static com.ralvario.cicleta.MainScreenTest.tapAndGetStarted;
import static com.ralvario.cicleta.MainScreenTest.text;
import static com.ralvario.cicleta.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.ralvario.cicleta.distance.DistanceFormatter;
import com.ralvario.cicleta.distance.GeoDistance;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.view.activity.AboutActivity;
import com.ralvario.cicleta.view.activity.DetailActivity;
import com.ralvario.cicleta.view.activity.SearchActivity;
import com.ralvario.cicleta.view.activity.SearchPlaceDetailActivity;
import com.ralvario.cicleta.view.fragment.SearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Station and place search from the main screen's menu, and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndAboutTest {

    /**
     * Set by openSearch. The controller is kept so a test can destroy the activity and check what
     * ending it does.
     */
    private ActivityController<SearchActivity> searchController;
    private SearchActivity search;
    private MenuItem searchItem;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** Loads the stations as the app does, then opens the search from the menu. */
    private void openSearch() {
        MainCicletaActivity main = launchLoaded();
        // Under Robolectric the menu click only records the intent, so the SearchActivity is built
        // by hand from that same intent.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        searchController = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        search = searchController.get();
        // The search item may not be in the toolbar menu right after setup, so it is fetched only
        // once waitFor sees it.
        waitFor(() -> ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search) != null);
        searchItem = ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
    }

    /**
     * Sets the query without submitting it, so only the search-as-you-type path runs.
     */
    private void type(String text) {
        ((SearchView) searchItem.getActionView()).setQuery(text, false);
    }

    private RecyclerView list(int id) {
        return search.findViewById(id);
    }

    @Test
    public void stationSearchFindsCachedStationsInAnyCaseFromTwoLetters() throws Exception {
        openSearch();
        // Upper-case "FUENTE" still finds "Mercado Fuente", so matching ignores case, and exactly
        // one cached station matches.
        type("FUENTE");
        final RecyclerView spots = list(R.id.recyclerView_public_spot);
        waitFor(() -> spots.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_station_title).getVisibility());
        assertEquals("Mercado Fuente", text(row(spots, 0), R.id.stationName));

        // After a one-letter query and two seconds of main-looper time the list still holds the
        // one earlier result, so the station search starts only from two letters.
        type("C");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, spots.getAdapter().getItemCount());

        // Tapping the row starts DetailActivity with the Station object itself as the "station"
        // extra. Id 2 is the Mercado Fuente row.
        Intent detail = tapAndGetStarted(search, row(spots, 0));
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Integer.valueOf(2), ((Station) detail.getSerializableExtra("station")).getId());

        // A two-letter query that matches nothing empties the list and hides the station heading.
        type("zq");
        waitFor(() -> search.findViewById(R.id.search_station_title).getVisibility() == View.GONE);
        assertEquals(0, spots.getAdapter().getItemCount());

        // Closing the field goes up to the parent (Robolectric records no up navigation itself).
        searchItem.collapseActionView();
        assertFalse(searchItem.isActionViewExpanded());
        assertEquals(MainCicletaActivity.class.getName(),
                NavUtils.getParentActivityIntent(search).getComponent().getClassName());

        // The screen's end ends the search's background thread.
        Field field = SearchFragment.class.getDeclaredField("handlerThread");
        field.setAccessible(true);
        HandlerThread thread = (HandlerThread) field.get(search.getSupportFragmentManager().findFragmentById(R.id.container));
        searchController.destroy();
        // join returns after at most five seconds even if the thread still runs, so isAlive
        // decides the result.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void placeSearchListsPlacesInTheBoundsAndOpensTheNearestStations() {
        openSearch();
        // "de la" is found in both the name and the address of one place inside the search's
        // bounds, so exactly one row is shown.
        type("de la");
        final RecyclerView places = list(R.id.recyclerView);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_places_title).getVisibility());
        assertEquals(1, places.getAdapter().getItemCount());
        assertEquals("Mercado de la Fuente", text(row(places, 0), R.id.placePrimaryText));
        assertEquals("Calle de la Fuente 12", text(row(places, 0), R.id.placeSecondaryText));

        Intent intent = tapAndGetStarted(search, row(places, 0));
        // The detail screen is built by hand from the intent the place row started, and its title
        // is the place's name.
        SearchPlaceDetailActivity place = Robolectric.buildActivity(SearchPlaceDetailActivity.class, intent).setup().get();
        assertEquals("Mercado de la Fuente", place.getTitle().toString());
        RecyclerView stations = place.findViewById(R.id.list);
        // Five stations are listed nearest first, so Mercado Fuente comes before Teatro Olmo.
        assertEquals(5, stations.getAdapter().getItemCount());
        assertEquals("Mercado Fuente", text(row(stations, 0), R.id.stationName));
        // The expected text comes from the same distance and formatter code applied to the two
        // coordinate pairs. The test therefore checks which points are used, not a fixed string.
        assertEquals(DistanceFormatter.formatDistance(GeoDistance.distanceMeters(40.4418, -3.6905, 40.4420, -3.6900)),
                text(row(stations, 0), R.id.distance));
        assertEquals("Teatro Olmo", text(row(stations, 1), R.id.stationName));

        Intent detail = tapAndGetStarted(place, row(stations, 0));
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aboutLoadsTheDefaultPageOrTheGivenUrl() {
        MainCicletaActivity main = launchLoaded();
        shadowOf(main).clickMenuItem(R.id.action_about);
        // With no URL given, the about screen loads its default page.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("https://blog.example/what-is-this-app",
                shadowOf((WebView) about.findViewById(R.id.webview_about)).getLastLoadedUrl());

        // startWithUrl only starts the activity from main. The test builds the activity from the
        // recorded intent and checks that the given URL is the one loaded.
        AboutActivity.startWithUrl(main, "https://bike-stations.example/help");
        about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("https://bike-stations.example/help",
                shadowOf((WebView) about.findViewById(R.id.webview_about)).getLastLoadedUrl());
    }
}
