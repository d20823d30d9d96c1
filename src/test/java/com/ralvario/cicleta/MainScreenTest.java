/*
 * Robolectric tests of the main screen's tabs, the station detail and favourites, run against
 * TestApp's backend. The static helpers, which AppStart also uses, launch the activity and wait
 * for the five stations, scroll rows into view, read texts, catch started activities, fire a
 * pull-to-refresh, find tabs and the map, and read the last analytics hit, the stored favourites
 * and snackbar text. deviceAt must run before a launch, as MainCicletaActivity reads the location
 * only in onCreate.
 */
package com.ralvario.cicleta;

import static com.ralvario.cicleta.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvario.cicleta.distance.DistanceFormatter;
import com.ralvario.cicleta.distance.GeoDistance;
import com.ralvario.cicleta.storage.SharedPreferencesFavourites;
import com.ralvario.cicleta.view.activity.DetailActivity;
import com.ralvario.cicleta.view.fragment.MapFragment;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import lecho.lib.hellocharts.view.PieChartView;

/** The main screen's tabs, the station detail and favourites. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, since tests here rewrite the station data, stop the backend and
        // store favourites.
        TestApp.reset();
    }

    static MainCicletaActivity launchLoaded() {
        // setup drives the activity through create, start and resume; the load is asynchronous, so
        // the list is polled until it holds the backend's five stations, and a failed load never
        // satisfies the wait.
        MainCicletaActivity activity = Robolectric.buildActivity(MainCicletaActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        return activity;
    }

    /** The row at that position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only for rows laid out on screen, so the row is scrolled in
        // and its holder awaited before use.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the activity intent that the tap starts. */
    static Intent tapAndGetStarted(AppCompatActivity activity, View view) {
        view.performClick();
        // peek leaves the intent queued while waiting; getNext then removes it, so a later tap's
        // intent is the next one returned.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A user's pull. Robolectric draws no frames, so the spinner's animation, at whose end the
     * layout calls its listener, never ends: the listener is called here.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // Read by its private name through reflection, so this helper follows the support
        // library's field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set showing first, as a real pull leaves it, so the code under test sees
        // the refreshing state it would.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * First added fragment of that type; fails the test rather than returning null when that tab
     * has not been created.
     */
    static <T extends Fragment> T tab(MainCicletaActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static GoogleMap mapOf(MainCicletaActivity activity) {
        // The map sits in a SupportMapFragment inside MapFragment, so it is looked up through the
        // child fragment manager.
        return ((SupportMapFragment) tab(activity, MapFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.map)).getMap();
    }

    static Map<String, String> lastHit(AppCompatActivity activity) {
        Tracker tracker = ((CicletaApp) activity.getApplication()).getTracker();
        // The last recorded hit; with none recorded the index is -1 and the call throws.
        return tracker.getHits().get(tracker.getHits().size() - 1);
    }

    static String snackbarText(AppCompatActivity activity) {
        // The snackbar's view appears after its show is processed, so its text view is awaited
        // before reading.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
    }

    static java.util.List<String> favourites() {
        // A new store each call, so the result is what is saved, not what a screen holds in
        // memory.
        return new SharedPreferencesFavourites(RuntimeEnvironment.getApplication()).getFavourites().getStations();
    }

    /**
     * The device's part: the declared location permissions granted, as an install below SDK 23
     * grants them, and a last GPS fix at that point.
     */
    static void deviceAt(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only GPS gets a fix, the provider findLastLocation asks first.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void startShowsThreeTabsAndTheLoadedStations() {
        MainCicletaActivity activity = launchLoaded();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Stations", tabs.getTabAt(0).getText().toString());
        assertEquals("Map", tabs.getTabAt(1).getText().toString());
        assertEquals("Favourites", tabs.getTabAt(2).getText().toString());
        // The stations tab's progress is gone once the rows are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.bike_progress_listado).getVisibility());
    }

    @Test
    public void stationRowsShowDataChartsAndTheNotWorkingStationDimmed() {
        // Set before launch, since the activity reads the location only in onCreate.
        deviceAt(40.4300, -3.6900);
        RecyclerView list = launchLoaded().findViewById(R.id.list);
        View first = row(list, 0);
        assertEquals("Puerta del Reloj", text(first, R.id.stationName));
        assertEquals("1a", text(first, R.id.idStation));
        assertEquals("Calle del Reloj 2", text(first, R.id.stationAdress));
        // The expected text comes from the same formatter, measured from the first station's point
        // to the device's; at about 1.85 km apart, it ends in km.
        String distance = DistanceFormatter.formatDistance(GeoDistance.distanceMeters(40.4168, -3.7032, 40.43, -3.69));
        assertTrue(distance.endsWith(" km"));
        assertEquals(distance, text(first, R.id.distance));
        // Each pie chart's centre text holds its count: 9 bikes and 15 parkings for this station.
        assertEquals("9", new String(((PieChartView) first.findViewById(R.id.pieChartBikes)).getPieChartData().getCenterText1()));
        assertEquals("15", new String(((PieChartView) first.findViewById(R.id.pieChartParkings)).getPieChartData().getCenterText1()));
        assertEquals(View.GONE, first.findViewById(R.id.noworking_advise).getVisibility());

        View notWorking = row(list, 3);
        assertEquals("Teatro Olmo", text(notWorking, R.id.stationName));
        // The not-working row shows the notice, hides the charts and dims its name to alpha 0.26.
        assertEquals(View.VISIBLE, notWorking.findViewById(R.id.noworking_advise).getVisibility());
        assertEquals(View.GONE, notWorking.findViewById(R.id.charts).getVisibility());
        assertEquals(0.26f, notWorking.findViewById(R.id.stationName).getAlpha(), 0.001f);
    }

    @Test
    public void pullToRefreshShowsTheChangedStations() throws Exception {
        MainCicletaActivity activity = launchLoaded();
        // Rewritten before the pull, so the new name appears only if the refresh fetches the
        // stations again.
        TestApp.writeStations(TestApp.originalStations().replace("Puerta del Reloj", "Puerta Nueva"));
        pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout));
        final RecyclerView list = activity.findViewById(R.id.list);
        // row runs inside the wait, so the first row is rebound and read again until the new name
        // shows.
        waitFor(() -> "Puerta Nueva".equals(text(row(list, 0), R.id.stationName)));
    }

    @Test
    public void backendDownHidesTheProgressAndLeavesTheListEmpty() {
        // With the backend stopped the load fails, so only the failure path can hide the progress;
        // the list stays empty.
        TestApp.stopBackend();
        MainCicletaActivity activity = Robolectric.buildActivity(MainCicletaActivity.class).setup().get();
        final View progress = activity.findViewById(R.id.bike_progress_listado);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void tappedRowOpensTheDetailWhoseButtonAddsAndRemovesTheFavourite() {
        MainCicletaActivity activity = launchLoaded();
        Intent intent = tapAndGetStarted(activity, row((RecyclerView) activity.findViewById(R.id.list), 0));
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is not acted on, so the detail activity is built from it here.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("Puerta del Reloj", detail.getTitle().toString());
        assertEquals("1a", text(detail.findViewById(R.id.stationsInfoItems), R.id.idStation));
        assertEquals("9", new String(((PieChartView) detail.findViewById(R.id.pieChartBikes)).getPieChartData().getCenterText1()));
        GoogleMap map = ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map_detail)).getMap();
        // One marker, for the station shown.
        assertEquals(1, map.getMarkers().size());

        View fab = detail.findViewById(R.id.fab);
        // The first click stores 1a, switches to the selected drawable, shows the snackbar and
        // sends an Add event; the second click undoes each and sends Remove.
        fab.performClick();
        assertEquals(java.util.Arrays.asList("1a"), favourites());
        assertEquals(R.drawable.favourite_selected, shadowOf(((android.widget.ImageView) fab).getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", snackbarText(detail));
        // &ea is the event action field of the recorded hit.
        assertEquals("Add", lastHit(detail).get("&ea"));

        fab.performClick();
        assertTrue(favourites().isEmpty());
        assertEquals(R.drawable.favourite, shadowOf(((android.widget.ImageView) fab).getDrawable()).getCreatedFromResId());
        assertEquals("Remove", lastHit(detail).get("&ea"));
    }

    @Test
    public void markerTapFillsThePanelAndMapTapHidesIt() {
        MainCicletaActivity activity = launchLoaded();
        GoogleMap map = mapOf(activity);
        assertEquals(5, map.getMarkers().size());
        // With no location set in this test, the camera is expected at the default latitude.
        assertEquals(MapDefaults.DEFAULT_LATITUDE, map.getCamera().target.latitude, 0);
        Marker second = map.getMarkers().get(1);
        // Kept to compare widths: the selected marker's icon is larger and returns to this width
        // when deselected.
        int normalWidth = second.getIcon().getBitmap().getWidth();

        map.clickMarker(second);
        View panel = activity.findViewById(R.id.info_station_map);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Mercado Fuente", text(panel, R.id.stationName));
        assertEquals("7", new String(((PieChartView) panel.findViewById(R.id.pieChartBikes)).getPieChartData().getCenterText1()));
        assertTrue(second.getIcon().getBitmap().getWidth() > normalWidth);

        // A tap on the map away from any marker hides the panel and restores the icon.
        map.clickMap(new LatLng(40.42, -3.70));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(normalWidth, second.getIcon().getBitmap().getWidth());
    }

    @Test
    public void panelButtonMakesTheStationAFavouriteThatTheFavouritesTabShows() {
        MainCicletaActivity activity = launchLoaded();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Paging to the map lets the pager create the neighbouring favourites page; its load ends
        // with no favourites stored.
        final RecyclerView favouriteList = activity.findViewById(R.id.list_favourite);
        final View progress = activity.findViewById(R.id.bike_progress_listado_favourite);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, favouriteList.getAdapter().getItemCount());

        GoogleMap map = mapOf(activity);
        map.clickMarker(map.getMarkers().get(1));
        // The panel's button stores 2, the localized id of Mercado Fuente.
        activity.findViewById(R.id.fab).performClick();

        assertEquals(java.util.Arrays.asList("2"), favourites());
        assertEquals("Added to favourites", snackbarText(activity));
        assertEquals("Add", lastHit(activity).get("&ea"));
        // The favourites list gains the row with no pull or new load.
        assertEquals(1, favouriteList.getAdapter().getItemCount());
        assertEquals("Mercado Fuente", text(row(favouriteList, 0), R.id.stationName));
    }

    @Test
    public void favouritesTabListsOnlyFavouritesWithTheClueAtTwoOrFewer() throws Exception {
        SharedPreferencesFavourites store = new SharedPreferencesFavourites(RuntimeEnvironment.getApplication());
        // Stored before launch so the first load marks these three stations as favourites.
        for (String id : new String[]{"1a", "3", "5"}) {
            store.addFavourite("default", id);
        }
        MainCicletaActivity activity = launchLoaded();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        final RecyclerView list = activity.findViewById(R.id.list_favourite);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Canal Viejo", text(row(list, 1), R.id.stationName));
        // Three favourites keep the clue hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.clue).getVisibility());

        // Removing 3 leaves two; the pull reloads, marks favourites again from the store, and at
        // two the clue shows.
        store.removeFavourite("3");
        pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout_favourite));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clue).getVisibility());
    }
}
