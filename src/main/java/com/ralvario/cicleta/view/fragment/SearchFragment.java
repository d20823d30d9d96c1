/*
 * Searches as the user types in an action-bar SearchView. It matches local bike stations by name
 * or address and asks Google Places for autocomplete predictions within a fixed bounding box.
 * Queries of two or more characters are posted with a 200 ms delay to a background HandlerThread,
 * where the station filter and a blocking Places call run. The results are then reposted to the
 * main looper to fill two RecyclerViews and show or hide their titles. The GoogleApiClient
 * connects in onStart and disconnects in onStop, and the search thread starts in onCreate and
 * quits in onDestroy.
 */
package com.ralvario.cicleta.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvario.cicleta.BikeSpotResult;
import com.ralvario.cicleta.CicletaApp;
import com.ralvario.cicleta.PlaceAdapter;
import com.ralvario.cicleta.PlaceResult;
import com.ralvario.cicleta.R;
import com.ralvario.cicleta.StationSearchAdapter;
import com.ralvario.cicleta.model.GeoPoint;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.model.search.PublicBikeSpot;
import com.ralvario.cicleta.model.search.PublicBikeSpotMapper;
import com.ralvario.cicleta.storage.StationStorage;
import com.ralvario.cicleta.view.activity.DetailActivity;
import com.ralvario.cicleta.view.activity.SearchPlaceDetailActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = SearchFragment.class.getName();

    /**
     * A rectangle given as southwest and northeast corners, passed as the bounds of every
     * autocomplete request.
     */
    private static final LatLngBounds BOUNDS = new LatLngBounds(new LatLng(40.39,-3.71),new LatLng(40.48,-3.65));

    protected GoogleApiClient apiClient;

    /**
     * Bound to handlerThread's looper, so the debounced searches, including the blocking Places
     * call, run off the main thread.
     */
    private Handler handler;

    private Runnable debounceRunnable;
    /**
     * Wall-clock time in ms of the previous debounceSearch call, used to tell whether a new
     * keystroke falls inside the 200 ms window.
     */
    private long lastSearchTime;

    private RecyclerView spotsList;
    private RecyclerView placesList;
    private PlaceAdapter placeAdapter;
    private StationSearchAdapter spotAdapter;
    private Tracker analyticsTracker;

    private View stationsTitle;
    private View placesTitle;


    private HandlerThread handlerThread;

    public SearchFragment() {
        //Required empty public constructor
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreate; it is first needed by a search runnable, after the
        // view and menu exist.
        analyticsTracker = ((CicletaApp)getActivity().getApplication()).getTracker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built with only the Places geo-data API; requests made before onStart connects it have
        // no live connection.
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        // start must come before getLooper, because the looper only becomes available once the
        // thread is running.
        handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        spotsList = (RecyclerView) rootView.findViewById(R.id.recyclerView_public_spot);
        placesList = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        placesTitle = rootView.findViewById(R.id.search_places_title);
        stationsTitle = rootView.findViewById(R.id.search_station_title);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this call onCreateOptionsMenu is never invoked, and the screen would have no
        // search field.
        setHasOptionsMenu(true);

        placesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        spotsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both adapters start empty and are refilled wholesale through updateItems on each search.
        spotAdapter = new StationSearchAdapter(getActivity(), new ArrayList<BikeSpotResult>());
        spotAdapter.setOnStationClickListener(new StationSearchAdapter.OnStationClickListener() {
            @Override
            public void onStationClick(View view, BikeSpotResult station) {
                Station item =null;
                try {
                    // The search result carries only an id, so the full Station is looked up
                    // again. Any failure is printed and the tap does nothing.
                    item = StationStorage.getStationById(station.getId().intValue());
                    DetailActivity.start((AppCompatActivity) getActivity(), item);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        placeAdapter = new PlaceAdapter(getActivity(), new ArrayList<PlaceResult>());
        placeAdapter.setOnPlaceClickListener(new PlaceAdapter.OnPlaceClickListener() {
            @Override
            public void onPlaceClick(View v, final PlaceResult placeResult) {
                // Predictions have no coordinates, so a tap first fetches the place details. The
                // detail screen opens only if that lookup succeeds.
                fetchPlaceDetails(placeResult, new PlaceDetailCallback() {
                    @Override
                    public void onPlaceReady(PlaceResult result) {
                        Log.i("Retrieve info", result.getGeoPoint().toString());
                        SearchPlaceDetailActivity.start((AppCompatActivity) getActivity(), result);

                    }
                });
            }
        });
        placesList.setAdapter(placeAdapter);
        spotsList.setAdapter(spotAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dashboard, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(this);

        // The field opens expanded on arrival. Collapsing it navigates up to the parent activity,
        // so closing the search leaves the screen.
        MenuItemCompat.expandActionView(searchItem);
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                NavUtils.navigateUpFromSameTask(getActivity());
                return true;
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; results come only from
        // text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {

        Log.d(TAG, "****: " + newText);
        // Empty or null text is consumed without searching, so the earlier results stay on screen.
        if (newText == null || "".equals(newText)) {
            return true;
        }

        // A single character such as "a" triggers nothing; "al" starts a search.
        if (newText.length() > 1) {

            debounceSearch(newText, new SearchResultsCallback() {
                @Override
                public void onResultsReady(final List<PlaceResult> placeResults, final List<BikeSpotResult> spotResults) {

                    // The callback runs on the search thread, so the view updates are reposted to
                    // the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            Log.d("UI thread", "I am the UI thread");
                            setSectionVisible(spotResults, stationsTitle);
                            setSectionVisible(placeResults, placesTitle);
                            spotAdapter.updateItems(spotResults);
                            spotsList.scrollToPosition(0);
                            placeAdapter.updateItems(placeResults);
                        }
                    });

                }

            });


        }
        return true;
    }

    /**
     * Shows the section title only for a non-null, non-empty collection; null or empty hides it
     * with GONE.
     */
    private void setSectionVisible(Collection collection, View view) {
        if (collection != null && collection.size() > 0) {
            view.setVisibility(View.VISIBLE);

        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Every call posts a run 200 ms ahead. If the previous call came less than 200 ms ago, every
     * pending message on the handler is cleared and only this query is reposted. For example,
     * keystrokes at t=0 and t=150 leave a single run at about t=350 for the second text.
     * Keystrokes at t=0 and t=250 run both queries, at t=200 and t=450.
     */
    public void debounceSearch(final String query, final SearchResultsCallback callback) {

        debounceRunnable = new Runnable() {
            public void run() {
                Log.d(TAG, "execute process: "+ query);
                // One analytics event is sent per executed search, with the raw query as its
                // label.
                analyticsTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(getString(R.string.event_search))
                        .setAction(getString(R.string.event_writing_search))
                        .setLabel(query)
                        .build());

                List<PlaceResult> placeResults = new ArrayList<PlaceResult>();
                // Stations are matched first, then the blocking Places call runs on this same
                // thread and fills placeResults in place.
                List<BikeSpotResult> spotResults = findPublicSpots(query);
                findPlacePredictions(query, placeResults);

                callback.onResultsReady(placeResults, spotResults);
            }
        };
        
        handler.postDelayed(debounceRunnable, 200);

        // A new keystroke within the delay replaces the pending search
        if ((lastSearchTime + 200) > System.currentTimeMillis()) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(debounceRunnable, 200);
        }
        lastSearchTime = System.currentTimeMillis();

    }


    /**
     * Converts all stored stations to search spots and keeps those whose name or address contains
     * the query, ignoring case. For example, "sol" matches an address "Calle SOL 3". Any exception
     * is printed and returns the matches collected so far, possibly none.
     */
    private List<BikeSpotResult> findPublicSpots(String query) {

        List<BikeSpotResult> result = new ArrayList<>();
        try {
            query = query.toLowerCase();

            List<Station> stations = StationStorage.getStations();

            List<PublicBikeSpot> spots = PublicBikeSpotMapper.map(stations);

            for (PublicBikeSpot spot : spots) {

                if (StringUtils.containsIgnoreCase(spot.getName(), query) || StringUtils.containsIgnoreCase(spot.getAddress(), query)) {
                    result.add(new BikeSpotResult(spot.getName(),spot.getAddress(),
                            spot.getId(), spot.getLocalizedId()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }



    /**
     * await blocks for up to 5 seconds, so this must be called off the main thread. On a
     * non-success status the buffer is released and resultList is left unchanged. On success,
     * freezeAndClose copies the predictions and closes the buffer, so no separate release is
     * needed.
     */
    private List<PlaceResult> findPlacePredictions(String constraint, List<PlaceResult> resultList) {

        AutocompletePredictionBuffer autocompletePredictions = Places.GeoDataApi
                .getAutocompletePredictions(apiClient, constraint, BOUNDS, null)
                .await(5l, TimeUnit.SECONDS);

        Status status = autocompletePredictions.getStatus();

        if (!status.isSuccess()) {
            Log.e(TAG, "Error getting autocomplete prediction API call: " + status.toString());
            autocompletePredictions.release();
        } else {
            Log.d(TAG, "Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");

            for (AutocompletePrediction prediction : DataBufferUtils.freezeAndClose(autocompletePredictions)) {
                resultList.add(new PlaceResult(prediction.getPlaceId(),
                        String.valueOf(prediction.getPrimaryText(null)), String.valueOf(prediction.getSecondaryText(null))));
            }

        }
        return resultList;

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so the client is connected only while the fragment
        // is started.
        apiClient.connect();

    }

    @Override
    public void onStop() {

        // Disconnects also a client that is still connecting, mirroring the connect in onStart.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Ends the search thread created in onCreate, dropping any search still pending on it.
        handlerThread.quit();
        super.onDestroy();
    }

    /**
     * Asynchronous. It takes the first returned place, writes its coordinates into the given
     * PlaceResult, and then calls back. On failure or an empty result it only logs, and the
     * callback never fires. The buffer is released in both cases.
     */
    public void fetchPlaceDetails(final PlaceResult placeResult, final PlaceDetailCallback callback) {
        Places.GeoDataApi.getPlaceById(apiClient, placeResult.getPlaceId())
                .setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(PlaceBuffer places) {
                        if (places.getStatus().isSuccess() && places.getCount() > 0) {
                            Place place = places.get(0);
                            Log.i(TAG, "Place found: " + place.getName());
                            placeResult.setGeoPoint(new GeoPoint(place.getLatLng().latitude, place.getLatLng().longitude));
                            callback.onPlaceReady(placeResult);

                        } else {
                            Log.e(TAG, "Place not found");
                        }
                        places.release();
                    }
                });

    }


    /**
     * Called on the search thread, not the main thread, with places first and stations second.
     */
    private interface SearchResultsCallback {

        void onResultsReady(List<PlaceResult> placeResults, List<BikeSpotResult> spotResults);
    }

    /**
     * Called only when place details load successfully, with the same PlaceResult now carrying its
     * GeoPoint.
     */
    interface PlaceDetailCallback {
        void onPlaceReady(PlaceResult placeResult);
    }

}
