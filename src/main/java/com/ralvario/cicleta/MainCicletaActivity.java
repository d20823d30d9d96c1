/*
 * Hosts the three-tab pager and owns the station list its StationsView tabs display. refresh,
 * required by a fragment listener interface, runs a StationsTask. On success showStations marks
 * favourites, sets distances from lastLocation when known, caches the list in StationStorage,
 * keeps it and pushes it to every tab whose view exists; on failure only those tabs' loading
 * indicators are hidden. A changed favourite makes the favourites tab redraw from the kept list
 * without a new load, and lastLocation is read once in onCreate, so later moves are not followed.
 */
package com.ralvario.cicleta;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;

import com.ralvario.cicleta.model.Callback;
import com.ralvario.cicleta.model.FavouritesLocalStorage;
import com.ralvario.cicleta.model.GeoPoint;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.model.StationListModel;
import com.ralvario.cicleta.storage.SharedPreferencesFavourites;
import com.ralvario.cicleta.storage.StationStorage;
import com.ralvario.cicleta.view.StationsView;
import com.ralvario.cicleta.view.TabPagerAdapter;
import com.ralvario.cicleta.view.activity.AboutActivity;
import com.ralvario.cicleta.view.activity.SearchActivity;
import com.ralvario.cicleta.view.fragment.FavouriteStationsFragment;
import com.ralvario.cicleta.view.fragment.MapFragment;
import com.ralvario.cicleta.view.fragment.StationsFragment;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: three tabs (stations, map, favourites) over the station list it loads from the
 * backend.
 */
public class MainCicletaActivity extends AppCompatActivity implements StationsFragment.StationsListener,
        FavouriteStationsFragment.FavouritesListener, MapFragment.FavouriteChangeListener {

    /**
     * The last known location, or null when none is known or the permission is not granted.
     */
    public Location lastLocation;

    /**
     * Last list shown by showStations; it starts empty so a favourite change before the first load
     * redraws nothing instead of failing on null.
     */
    private List<Station> stations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, as in onStart and onResume below, so each recorded time
        // precedes the framework's own work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.ralvario.cicleta.MainCicletaActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Null when fine location is not granted or neither provider has a fix; showStations then
        // leaves distances alone.
        lastLocation = findLastLocation();

        CharSequence[] titles = {getString(R.string.tab_stations), getString(R.string.tab_map),
                getString(R.string.tab_favourites)};
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), titles, titles.length));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    private Location findLastLocation() {
        // No provider is asked without the fine location permission; the caller gets null instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The GPS fix is preferred; the network provider's last fix is the fallback and may itself
        // be null.
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void refresh() {
        // The Pair passed to execute carries this activity as the context and null as the string;
        // the outcome arrives in success or failure.
        new StationsTask(new Callback<StationListModel>() {
            @Override
            public void success(StationListModel result, Object response) {
                showStations(result.getStations());
            }

            @Override
            public void failure(Object error) {
                // On failure the kept list and the tabs' rows stay as they were; only the loading
                // indicators are hidden.
                for (StationsView view : stationsViews()) {
                    view.hideLoading();
                }
            }
        }, null).execute(new Pair<Context, String>(this, null));
    }

    private void showStations(List<Station> loaded) {
        // Read on every load, so favourites changed on other screens are picked up; with a null
        // store no station is marked.
        FavouritesLocalStorage favourites = new SharedPreferencesFavourites(this).getFavourites();
        GeoPoint here = lastLocation == null ? null
                : new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
        for (Station station : loaded) {
            // Matched by localized id: a stored 1a marks the station whose localized id is 1a.
            station.setFavourite(favourites != null && favourites.getStations().contains(station.getLocalizedId()));
            if (here != null) {
                // Without a location the distance is not touched, so a station keeps any distance
                // it already carried.
                station.setDistanceFromPoint(station.getDistance(here));
            }
        }
        try {
            // Saved so SearchPlaceDetailActivity can sort stations without a load; a write failure
            // is only logged and the list is still shown.
            StationStorage.saveStations(loaded);
        } catch (IOException e) {
            Log.e("MainCicletaActivity", "stations not cached", e);
        }
        stations = loaded;
        for (StationsView view : stationsViews()) {
            view.showStations(loaded);
        }
    }

    /**
     * The tabs whose views exist now.
     */
    private List<StationsView> stationsViews() {
        List<StationsView> views = new ArrayList<>();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // A fragment without a view, not created yet or already destroyed, gets neither
            // showStations nor hideLoading.
            if (fragment instanceof StationsView && fragment.getView() != null) {
                views.add((StationsView) fragment);
            }
        }
        return views;
    }

    @Override
    public void onFavouriteChanged(String uri) {
        for (StationsView view : stationsViews()) {
            // Only the favourites tab redraws, from the kept list, with no backend call.
            if (view instanceof FavouriteStationsFragment) {
                view.showStations(stations);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            SearchActivity.start(this);
            return true;
        }
        if (item.getItemId() == R.id.action_about) {
            AboutActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.ralvario.cicleta.MainCicletaActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.ralvario.cicleta.MainCicletaActivity");
        super.onStart();
    }
}
