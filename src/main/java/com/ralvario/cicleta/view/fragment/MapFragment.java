/*
 * Shows stations as custom markers on a Google map, plus a detail panel for the tapped one.
 * onActivityCreated reuses or adds a child SupportMapFragment and prepares the favourite button
 * and storage. Once the map is ready it registers click handlers and moves the camera to the last
 * known location or a default point. showStations clears the map and rebuilds the
 * marker-to-station table, which marker clicks, the selected-icon swap and the favourite button
 * all read. Toggling a favourite writes to storage, updates the in-memory station, logs an
 * analytics event and notifies the hosting activity, which must implement FavouriteChangeListener.
 */
package com.ralvario.cicleta.view.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.cicleta.CicletaApp;
import com.ralvario.cicleta.MainCicletaActivity;
import com.ralvario.cicleta.MapDefaults;
import com.ralvario.cicleta.R;
import com.ralvario.cicleta.distance.DistanceFormatter;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.storage.FavouritesStorage;
import com.ralvario.cicleta.storage.SharedPreferencesFavourites;
import com.ralvario.cicleta.storage.SharedPreferencesUser;
import com.ralvario.cicleta.storage.UserProvider;
import com.ralvario.cicleta.view.StationsView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FavouriteChangeListener} interface
 * to handle interaction events.
 */
public class MapFragment extends Fragment implements StationsView {

    private SupportMapFragment mapFragment;
    /**
     * Set asynchronously in onMapReady and null before that; showStations dereferences it
     * directly, so stations must only be pushed once the map is ready.
     */
    private GoogleMap map;
    /**
     * The marker currently drawn with the selected icon, whose station the favourite button acts
     * on; it is set to null only in showStations.
     */
    private Marker selectedMarker;


    private String param1;
    private String param2;
    private FavouriteChangeListener listener;


    private FloatingActionButton favouriteButton;
    private View snackbarParent;
    private View stationInfoView;
    private FavouritesStorage favouritesRepository;
    private UserProvider userProfile;
    /**
     * Analytics tracker taken from the application object, used for favourite add and remove
     * events.
     */
    private Tracker tracker;


    /**
     * Links each marker on the map to the station it was built from; rebuilt from scratch in
     * showStations so it matches the markers left after map.clear().
     */
    private Map<Marker, Station> markerStations = new HashMap<>();

    public MapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.map_pager_layout, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stationInfoView = getView().findViewById(R.id.info_station_map);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FavouriteChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Requires the application object to be a CicletaApp; any other Application class fails
        // the cast.
        tracker = ((CicletaApp) getActivity().getApplication()).getTracker();

        FragmentManager fragmentManager = getChildFragmentManager();

        // After recreation the child manager may already hold the map fragment, so a new one is
        // only created and committed when none is found, which keeps a second map out of the same
        // container.
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.map, mapFragment)
                    .commit();
        }

        // Same panel id as stationInfoView, but found through the activity; snackbars are anchored
        // to it.
        snackbarParent = getActivity().findViewById(R.id.info_station_map);

        setupFavouriteButton();

        // Favourites and the user name are read from shared preferences through these two stores.
        this.favouritesRepository = new SharedPreferencesFavourites(getActivity());
        this.userProfile = new SharedPreferencesUser(getActivity());


        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Click handlers and camera moves are set up only when a map instance was
                // delivered.
                if (map != null) {


                    map.a(true);
                    map.b(true);


                    // Hides the info panel on a map tap; the listener set further down replaces
                    // this one.
                    map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            getView().findViewById(R.id.info_station_map).setVisibility(View.GONE);
                        }
                    });

                    map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {

                            // The panel is made visible but fully transparent, then animated to
                            // opaque with zero translation, so it fades in where it sits.
                            stationInfoView.setVisibility(View.VISIBLE);
                            stationInfoView.setAlpha(0.0f);
                            stationInfoView.animate().translationXBy(0).translationY(0).alpha(1.0f);
                            // Change padding for info window
                            map.setPadding(0, 0, 0, stationInfoView.getMeasuredHeightAndState()-50);

                            // Every tapped marker must have been added by showStations; otherwise
                            // the lookup gives null and the bindings below fail.
                            Station station = markerStations.get(marker);

                            TextView stationName = (TextView) getView().findViewById(R.id.stationName);
                            TextView stationId = (TextView) getView().findViewById(R.id.idStation);
                            TextView distance = (TextView) getView().findViewById(R.id.distance);

                            TextView stationAddress = (TextView) getView().findViewById(R.id.stationAdress);
                            TextView noWorkingAdvise = (TextView) getView().findViewById(R.id.noworking_advise);
                            LinearLayout charts = (LinearLayout) getView().findViewById(R.id.charts);

                            PieChartView bikesChart = (PieChartView) getView().findViewById(R.id.pieChartBikes);
                            PieChartView parkingChart = (PieChartView) getView().findViewById(R.id.pieChartParkings);


                            stationName.setText(station.getName());
                            stationId.setText(station.getLocalizedId());
                            distance.setText(DistanceFormatter.formatDistance(station.getDistanceFromPoint()));
                            stationAddress.setText(station.getAddress());

                            // An out-of-service station is dimmed to 0.26 alpha, shows the notice
                            // and hides the charts; a working one gets 0.87 for its name, 0.54 for
                            // address and distance, and fresh chart data.
                            if (station.getNoWorking()) {
                                stationId.setBackgroundResource(R.drawable.id_station_noworking);
                                stationId.setTextColor(getActivity().getResources().getColor(R.color.colorChartsInactive));
                                stationName.setAlpha(0.26f);
                                stationAddress.setAlpha(0.26f);
                                distance.setAlpha(0.26f);

                                noWorkingAdvise.setVisibility(View.VISIBLE);
                                charts.setVisibility(View.GONE);

                            } else {
                                stationId.setBackgroundResource(R.drawable.id_station);
                                stationId.setTextColor(getActivity().getResources().getColor(R.color.colorChartsActive));
                                stationName.setAlpha(0.87f);
                                stationAddress.setAlpha(0.54f);
                                distance.setAlpha(0.54f);

                                noWorkingAdvise.setVisibility(View.GONE);
                                charts.setVisibility(View.VISIBLE);

                                bindBikesChart(bikesChart, station);
                                bindParkingChart(parkingChart, station);
                            }

                            //renderize el icono de la estación seleccionado
                            selectMarker(marker);

                            // The floating button's icon mirrors the in-memory favourite flag of
                            // the tapped station.
                            if (station.isFavourite()) {
                                favouriteButton.setImageResource(R.drawable.favourite_selected);
                            } else {
                                favouriteButton.setImageResource(R.drawable.favourite);
                            }

                            // Returning false keeps the map's default marker handling, which
                            // centres the camera on the marker and shows its info window if it has
                            // one.
                            return false;
                        }
                    });

                    // Replaces the earlier map click listener, so a tap on empty map hides the
                    // panel, resets the bottom padding to 18 pixels and gives the selected marker
                    // its normal icon back.
                    map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            stationInfoView.setVisibility(View.GONE);
                            map.setPadding(0,0,0,18);
                            refreshSelectedMarker();
                        }
                    });

                    // Requires the host to be MainCicletaActivity; with a known location the
                    // camera zooms to 14 + 1 = 15 on it, otherwise to 14 on the default
                    // coordinates.
                    Location lastLocation = ((MainCicletaActivity) getActivity()).lastLocation;
                    if (lastLocation != null) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                new LatLng(lastLocation.getLatitude(),
                                        lastLocation.getLongitude()), 14 + 1);
                        map.moveCamera(cameraUpdate);
                    } else {
                        CameraUpdate camera =
                                CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(MapDefaults.DEFAULT_LATITUDE,
                                                MapDefaults.DEFAULT_LONGITUDE), 14);
                        map.moveCamera(camera);
                    }
                }
            }

        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface FavouriteChangeListener {

        public void onFavouriteChanged(String uri);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void showStations(List<Station> stations) {

        // Clearing the map removes every marker, so the table, selection and panel are reset to
        // match before the new markers are added.
        map.clear();

        markerStations.clear();
        selectedMarker = null;

        stationInfoView.setVisibility(View.GONE);


        for (Station station : stations) {

            // Each station gets its own inflated view turned into a bitmap icon, so its marker
            // shows the station's localized id in the working or out-of-service style.
            View markerView = createMarkerView(
                    station.getLocalizedId(),
                    station.getNoWorking());

            Marker marker = map.addMarker(
                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(markerView)))
                            .position(new LatLng(station.getLatitude(), station.getLongitude())));

            markerStations.put(marker, station);

        }

        // The camera only follows the user when a location is known; otherwise it stays where it
        // was.
        Location lastLocation = ((MainCicletaActivity) getActivity()).lastLocation;
        if (lastLocation != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15);
            map.moveCamera(cameraUpdate);
        }


    }

    /**
     * Left empty: this screen shows no loading indicator.
     */
    @Override
    public void hideLoading() {

    }

    private View createMarkerView(String localizedId, boolean noWorking) {

        // The layout is chosen by the noWorking flag, giving an out-of-service station its own
        // marker style.
        Map<Boolean, Integer> layouts = new HashMap<>();
        layouts.put(Boolean.FALSE, R.layout.custom_marker_station);
        layouts.put(Boolean.TRUE, R.layout.custom_marker_station_noworking);

        // Inflated without a parent because the view is only drawn into a bitmap, never added to
        // the screen.
        View v = getActivity().getLayoutInflater().inflate(
                layouts.get(noWorking),
                null);

        TextView txtView = (TextView) v.findViewById(R.id.id_station_marker);
        txtView.setText(localizedId);

        return v;
    }

    private View createSelectedMarkerView(String localizedId, boolean noWorking) {
        Map<Boolean, Integer> layouts = new HashMap<>();
        layouts.put(Boolean.FALSE, R.layout.custom_marker_selected_station);
        layouts.put(Boolean.TRUE, R.layout.custom_marker_selected_station_noworking);

        View v = getActivity().getLayoutInflater().inflate(
                layouts.get(noWorking),
                null);

        TextView txtView = (TextView) v.findViewById(R.id.id_station_marker);
        txtView.setText(localizedId);

        return v;
    }

    // Convert a view to bitmap
    public static Bitmap createMarkerBitmap(View view) {
        // Measuring with UNSPECIFIED lets the view take the size its content asks for; it is then
        // laid out at that size and drawn into the cache, and the bitmap is taken before the cache
        // is disabled again.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(true);
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return returnedBitmap;
    }

    /**
     * Two slices: available bikes and the rest of the docks. For 20 docks and 7 bikes the slices
     * are 7 and 13 and the centre reads 7.
     */
    private void bindBikesChart(PieChartView chartView, Station station) {
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(station.getBikes(), getActivity().getResources().getColor(R.color.colorChartsActive)));
        values.add(new SliceValue(station.getParkingSpaces() - station.getBikes(), getActivity().getResources().getColor(R.color.colorChartsInactive)));

        PieChartData chartBikesData = new PieChartData(values);

        chartBikesData.setHasCenterCircle(true);
        chartBikesData.setCenterText1(station.getBikes().toString());
        chartBikesData.setCenterText1FontSize(20);
        chartBikesData.setSlicesSpacing(0);

        chartView.setPieChartData(chartBikesData);
    }


    /**
     * Free docks against occupied ones: with 20 docks and 5 free the slices are 5 and 15 and the
     * centre reads 5.
     */
    private void bindParkingChart(PieChartView chartView, Station station) {
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(station.getFreeParkingSpaces(),
                getActivity().getResources().getColor(R.color.colorChartsActive)));
        values.add(new SliceValue(
                station.getParkingSpaces() - station.getFreeParkingSpaces(),
                getActivity().getResources().getColor(R.color.colorChartsInactive)));

        PieChartData chartParkingData = new PieChartData(values);

        chartParkingData.setHasCenterCircle(true);
        chartParkingData.setCenterText1(station.getFreeParkingSpaces().toString());
        chartParkingData.setCenterText1FontSize(20);
        chartParkingData.setSlicesSpacing(0);

        chartView.setPieChartData(chartParkingData);

    }


    private void selectMarker(Marker marker) {

        // The previous selection gets its normal icon back first, since selectedMarker is
        // overwritten below; tapping the same marker twice restores and then reselects it.
        refreshSelectedMarker();
        Station station = markerStations.get(marker);
        View markerView = createSelectedMarkerView(
                station.getLocalizedId(),
                station.getNoWorking());
        Bitmap icon = createMarkerBitmap(markerView);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
        selectedMarker = marker;

    }

    /**
     * Only redraws the icon; selectedMarker keeps pointing at the same marker.
     */
    private void refreshSelectedMarker() {
        if (selectedMarker!=null) {
            Station previous = markerStations.get(selectedMarker);
            View markerView = createMarkerView(
                    previous.getLocalizedId(),
                    previous.getNoWorking());
            Bitmap iconNormal = createMarkerBitmap(markerView);
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(iconNormal));
        }
    }

    private void setupFavouriteButton() {

        favouriteButton = (FloatingActionButton) getActivity().findViewById(R.id.fab);

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FloatingActionButton fab = (FloatingActionButton) view;


                // Acts on the last selected marker, so a marker must have been tapped since the
                // latest showStations.
                Station station = markerStations.get(selectedMarker);

                // Removal needs only the localized id, while adding also stores the current user
                // name; each branch sets the icon, shows a snackbar and sends an event labelled
                // id-name.
                if (station.isFavourite()) {
                    favouritesRepository.removeFavourite(station.getLocalizedId());

                    fab.setImageResource(R.drawable.favourite);
                    showSnackbar(getString(R.string.favourite_remove));

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_favourites))
                            .setAction(getString(R.string.event_favourites_remove))
                            .setLabel(station.getId() + "-" + station.getName()).build());

                } else {

                    favouritesRepository.addFavourite(userProfile.getUsername(), station.getLocalizedId());

                    fab.setImageResource(R.drawable.favourite_selected);
                    showSnackbar(getString(R.string.favourite_add));

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getString(R.string.event_favourites))
                            .setAction(getString(R.string.event_favourites_add))
                            .setLabel(station.getId() + "-" + station.getName()).build());

                }

                // The in-memory flag is flipped after the storage write, so the next tap takes the
                // opposite branch without reloading.
                station.setFavourite(!station.isFavourite());

                // Tells the hosting activity a favourite changed, passing the fixed string
                // "favourite".
                listener.onFavouriteChanged("favourite");

            }
        });
    }

    private void showSnackbar(String message) {
        // A short snackbar anchored to the station panel, with its background recoloured to
        // colorPrimaryDark before it is shown.
        Snackbar snack = Snackbar.make(snackbarParent, message, Snackbar.LENGTH_SHORT);
        View v = snack.getView();
        v.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        snack.show();
    }
}
