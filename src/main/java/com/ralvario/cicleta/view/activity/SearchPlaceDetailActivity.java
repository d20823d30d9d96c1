/*
 * Screen for a place picked in the search: start puts the PlaceResult in the Intent, and onCreate
 * reads it back, titles the screen with its primary text and lists the stations from
 * StationStorage's cache sorted by distance from the place's point. Tapping a station opens
 * DetailActivity for it. No load is made here, so when the cache cannot be read the list is empty.
 */
package com.ralvario.cicleta.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.ralvario.cicleta.PlaceResult;
import com.ralvario.cicleta.R;
import com.ralvario.cicleta.StationAdapter;
import com.ralvario.cicleta.model.GeoPoint;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.storage.StationStorage;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows a place found by the search and the cached stations, nearest to the place first.
 */
public class SearchPlaceDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, as in onStart and onResume, so the times precede the
        // framework's work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.ralvario.cicleta.view.activity.SearchPlaceDetailActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_place_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Expects the extra set by start, holding a place whose point has been looked up, since
        // nearestStations measures from that point.
        PlaceResult place = (PlaceResult) getIntent().getSerializableExtra("place");
        setTitle(place.getPrimaryText());

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        StationAdapter adapter = new StationAdapter(nearestStations(place.getGeoPoint()),
                R.layout.card_station_item, this);
        adapter.setOnStationClickListener(new StationAdapter.StationClickListener() {
            @Override
            public void onStationClicked(View view, Station station) {
                DetailActivity.start(SearchPlaceDetailActivity.this, station);
            }
        });
        list.setAdapter(adapter);
    }

    /**
     * The cached stations with their distance from the point, nearest first.
     */
    private List<Station> nearestStations(GeoPoint point) {
        List<Station> stations = new ArrayList<>();
        // On a read failure the empty list stays, so the screen opens with no stations rather than
        // failing.
        try {
            stations = StationStorage.getStations();
        } catch (IOException e) {
            Log.e("SearchPlaceDetail", "no cached stations", e);
        }
        for (Station station : stations) {
            // Overwrites each station's distance with its distance from the place, replacing any
            // distance from the user's location.
            station.setDistanceFromPoint(station.getDistance(point));
        }
        Collections.sort(stations, new Comparator<Station>() {
            @Override
            public int compare(Station a, Station b) {
                // Ascending: a station at 300 sorts before one at 1200; Integer.compare cannot
                // overflow as a subtraction could, and equal distances keep their order because
                // Collections.sort is stable.
                return Integer.compare(a.getDistanceFromPoint(), b.getDistanceFromPoint());
            }
        });
        return stations;
    }

    public static void start(AppCompatActivity activity, PlaceResult place) {
        Intent intent = new Intent(activity, SearchPlaceDetailActivity.class);
        // Works because PlaceResult and its GeoPoint are Serializable.
        intent.putExtra("place", place);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.ralvario.cicleta.view.activity.SearchPlaceDetailActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.ralvario.cicleta.view.activity.SearchPlaceDetailActivity");
        super.onStart();
    }
}
