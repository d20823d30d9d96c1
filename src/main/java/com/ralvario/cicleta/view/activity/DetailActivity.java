/*
 * Shows one bike station that arrives as a serialized "station" extra: its name, id, distance and
 * address, a map marker, and two pie charts for bikes and free parking. It also offers a button
 * that toggles the station as a favourite. onCreate reads the station first because the title, the
 * async map callback, the charts, the favourite button and the analytics label all read that
 * field. Favourites go through SharedPreferences-backed storage keyed by the station's localized
 * id. Each view of the screen and each toggle sends a Google Analytics event labelled "id-name".
 */
package com.ralvario.cicleta.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.cicleta.CicletaApp;
import com.ralvario.cicleta.R;
import com.ralvario.cicleta.distance.DistanceFormatter;
import com.ralvario.cicleta.view.fragment.MapFragment;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.storage.FavouritesStorage;
import com.ralvario.cicleta.storage.SharedPreferencesFavourites;
import com.ralvario.cicleta.storage.SharedPreferencesUser;
import com.ralvario.cicleta.storage.UserProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class DetailActivity extends AppCompatActivity implements OnMapReadyCallback {

    private Toolbar toolbar;
    /**
     * Set once from the intent and later flipped by the favourite toggle, so the button's next
     * click reads the current state.
     */
    private Station station;
    private FloatingActionButton favouriteButton;
    /**
     * Anchor view for every snackbar this screen shows.
     */
    private View infoItemsView;
    private FavouritesStorage favouriteStore;
    private UserProvider userIdProvider;

    private Tracker analyticsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.ralvario.cicleta.view.activity.DetailActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        analyticsTracker = ((CicletaApp)getApplication()).getTracker();
        favouriteStore = new SharedPreferencesFavourites(this);
        userIdProvider = new SharedPreferencesUser(this);


        infoItemsView = findViewById(R.id.stationsInfoItems);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);

        }

        // This must run before setTitle and getMapAsync, because both read the station field, and
        // so does onMapReady later.
        loadStation();

        setTitle(station.getName());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_detail);
        // onMapReady receives the map later, asynchronously, and draws the marker from the station
        // loaded above.
        mapFragment.getMapAsync(this);

        TextView stationNameView = findViewById(R.id.stationName);
        TextView idStationView = findViewById(R.id.idStation);
        TextView distanceView = findViewById(R.id.distance);
        TextView addressView = findViewById(R.id.stationAdress);
        TextView advise = findViewById(R.id.noworking_advise);

        LinearLayout graphs = findViewById(R.id.charts);
        PieChartView pieChartViewBikes = findViewById(R.id.pieChartBikes);
        PieChartView pieChartViewParkings = findViewById(R.id.pieChartParkings);

        stationNameView.setText(station.getName());
        idStationView.setText(station.getLocalizedId());

        distanceView.setText(DistanceFormatter.formatDistance(station.getDistanceFromPoint()));
        addressView.setText(station.getAddress());

        // An out-of-service station gets the inactive id badge, text dimmed to 0.26 alpha, the
        // warning shown and the charts hidden and left unpopulated. A working station uses 0.87
        // alpha for the name, 0.54 for the other text, and fills both charts.
        if (station.getNoWorking()) {
            idStationView.setBackgroundResource(R.drawable.id_station_noworking);
            idStationView.setTextColor(getResources().getColor(R.color.colorChartsInactive));
            stationNameView.setAlpha(0.26f);
            addressView.setAlpha(0.26f);
            distanceView.setAlpha(0.26f);
            advise.setVisibility(View.VISIBLE);
            graphs.setVisibility(View.GONE);

        } else {
            idStationView.setBackgroundResource(R.drawable.id_station);
            idStationView.setTextColor(getResources().getColor(R.color.colorChartsActive));
            stationNameView.setAlpha(0.87f);
            addressView.setAlpha(0.54f);
            distanceView.setAlpha(0.54f);
            advise.setVisibility(View.GONE);
            graphs.setVisibility(View.VISIBLE);

            populatePieChart(pieChartViewBikes, station);
            populateParkingChart(pieChartViewParkings, station);
        }

        setupFavouriteButton();

        // The label joins id and name with a dash; for example, id 12 and name "Centro" give
        // "12-Centro".
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getString(R.string.analytics_detail))
                .setAction(getString(R.string.analytics_view))
                .setLabel(station.getId() + "-" + station.getName())
                .build());
    }


    /**
     * Reads the Station that start stored under "station". If the extra is absent, the field is
     * left null.
     */
    private void loadStation() {
        station = (Station) getIntent().getSerializableExtra("station");
    }

    /**
     * This is the entry point that supplies the "station" extra onCreate depends on; the Station
     * travels as a Serializable.
     */
    public static void start(AppCompatActivity activity, Station station) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("station", station);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.a(false);
        googleMap.b(true);
        // Bottom padding of 30 pixels keeps the map's centre and controls clear of the lower edge.
        googleMap.setPadding(0, 0, 0, 30);

        LatLng points = new LatLng(station.getLatitude(), station.getLongitude());


        // The marker image is a layout inflated with the station's localized id and then drawn to
        // a bitmap, so working and out-of-service stations get different markers.
        View iconView = createMarkerView(station.getLocalizedId(), station.getNoWorking());

        googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(MapFragment.createMarkerBitmap(iconView)))
                .position(points));
        // Centres on the station at zoom 16 with no animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points, 16f));
    }


    /**
     * Fills a two-slice donut: bikes in the active colour, and parking spaces minus bikes in the
     * inactive colour. For example, 20 spaces with 7 bikes give slices of 7 and 13, with "7" in
     * the centre.
     */
    private void populatePieChart(PieChartView pieChartView, Station station) {
        List<SliceValue> pieData = new ArrayList<SliceValue>();
        pieData.add(new SliceValue(station.getBikes(),
                getResources().getColor(R.color.colorChartsActive)));
        pieData.add(new SliceValue(station.getParkingSpaces() - station.getBikes(),
                getResources().getColor(R.color.colorChartsInactive)));

        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setCenterText1(station.getBikes().toString());
        pieChartData.setCenterText1FontSize(20);
        pieChartData.setSlicesSpacing(0);
        pieChartData.setCenterText1Color(getResources().getColor(R.color.colorAccent87));
        pieChartView.setPieChartData(pieChartData);
    }


    /**
     * Works like the bike chart but counts free spaces. For example, 20 spaces with 5 free give
     * slices of 5 and 15, with "5" in the centre.
     */
    private void populateParkingChart(PieChartView pieChartView, Station station) {
        List<SliceValue> pieData = new ArrayList<SliceValue>();
        pieData.add(new SliceValue(station.getFreeParkingSpaces(),
                getResources().getColor(R.color.colorChartsActive)));
        pieData.add(new SliceValue(station.getParkingSpaces() - station.getFreeParkingSpaces(),
                getResources().getColor(R.color.colorChartsInactive)));

        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setCenterText1(station.getFreeParkingSpaces().toString());
        pieChartData.setCenterText1FontSize(20);
        pieChartData.setSlicesSpacing(0);
        pieChartData.setCenterText1Color(getResources().getColor(R.color.colorAccent87));
        pieChartView.setPieChartData(pieChartData);
    }

    /**
     * The icon starts from the station's stored state, and each click flips both the store and the
     * in-memory flag.
     */
    private void setupFavouriteButton() {
        favouriteButton = (FloatingActionButton) findViewById(R.id.fab);

        if (station.isFavourite()) {
            favouriteButton.setImageResource(R.drawable.favourite_selected);
        } else {
            favouriteButton.setImageResource(R.drawable.favourite);
        }

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                FloatingActionButton btn = (FloatingActionButton) v;
                // The branch is chosen on the state before this click. Adding stores the username
                // with the localized id; removing needs only the id.
                if (station.isFavourite()) {
                    favouriteStore.removeFavourite(station.getLocalizedId());
                    btn.setImageResource(R.drawable.favourite);
                    showSnackbar(getString(R.string.favourite_remove));
                    analyticsTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_favourites))
                            .setAction(getString(R.string.event_favourites_remove))
                            .setLabel(station.getId() + "-" +station.getName())
                            .build());
                } else {
                    favouriteStore.addFavourite(userIdProvider.getUsername(), station.getLocalizedId());
                    btn.setImageResource(R.drawable.favourite_selected);
                    showSnackbar(getString(R.string.favourite_add));
                    analyticsTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_favourites))
                            .setAction(getString(R.string.event_favourites_add))
                            .setLabel(station.getId() + "-" + station.getName())
                            .build());

                }
                // This flip comes after the store update, so the next click takes the opposite
                // branch.
                station.setFavourite(!station.isFavourite());

            }
        });
    }

    private void showSnackbar(String info) {
        Snackbar snackbar = Snackbar.make(infoItemsView, info, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        snackbar.show();
    }

    /**
     * Picks the marker layout by status, so false gives the normal layout and true gives the
     * out-of-service one. It inflates without a parent because the view is only drawn to a bitmap,
     * never attached.
     */
    private View createMarkerView(String id, boolean noWorking) {
        View view = null;
        Map<Boolean, Integer> layout = new HashMap<>();
        layout.put(false, R.layout.custom_marker_selected_station);
        layout.put(true, R.layout.custom_marker_selected_station_noworking);

        view = getLayoutInflater().inflate(layout.get(noWorking), null);
        TextView titleNr = (TextView) view.findViewById(R.id.id_station_marker);
        titleNr.setText(id);

        return view;
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.ralvario.cicleta.view.activity.DetailActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.ralvario.cicleta.view.activity.DetailActivity");
        super.onStart();
    }
}
