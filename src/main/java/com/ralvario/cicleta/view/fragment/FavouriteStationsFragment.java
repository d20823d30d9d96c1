/*
 * Shows only the stations flagged as favourite, in a pull-to-refresh list. When the activity is
 * created it wires the list, adapter, progress animation and swipe gesture, then asks the hosting
 * activity, which must implement FavouritesListener, to refresh. The data comes back through
 * showStations, which filters out non-favourites, hands the rest to the adapter, stops the loading
 * indicators and toggles a hint view. Tapping a card opens the detail screen for that station.
 */
package com.ralvario.cicleta.view.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvario.cicleta.R;
import com.ralvario.cicleta.StationAdapter;
import com.ralvario.cicleta.model.Station;
import com.ralvario.cicleta.view.StationsView;
import com.ralvario.cicleta.view.activity.DetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FavouritesListener} interface
 * to handle interaction events.
 */
public class FavouriteStationsFragment extends Fragment implements StationsView {


    protected RecyclerView recyclerView;
    protected StationAdapter adapter;
    protected SwipeRefreshLayout swipeRefresh;
    protected ImageView progressImage;
    /**
     * Set in onAttach and cleared in onDetach; both refresh paths call it without a null check, so
     * they must run while the fragment is attached.
     */
    protected FavouritesListener listener;
    private String param1;
    private String param2;
    private View listContainer;
    private View emptyView;
    /**
     * Starts empty so the adapter can be built before any data arrives; showStations replaces it
     * with the filtered list.
     */
    protected List<Station> stations = new ArrayList<Station>();


    public FavouriteStationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        Log.d("ListFavouritesFragment", "create fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.favourite_stations_listing, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity rather than this fragment's own view, so each
        // id used here must resolve to the intended view within the whole activity hierarchy.
        listContainer = getActivity().findViewById(R.id.list_favourite_container);
        progressImage = (ImageView)
                getActivity().findViewById(R.id.bike_progress_listado_favourite);
        AnimationDrawable bikeAnimation = (AnimationDrawable) progressImage
                .getBackground();
        // The bike animation keeps running until showStations or hideLoading hides its image.
        bikeAnimation.start();


        emptyView = getActivity().findViewById(R.id.clue);

        recyclerView = (RecyclerView) getActivity().findViewById(R.id.list_favourite);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StationAdapter(stations, R.layout.card_station_item, getActivity());
        adapter
                .setOnStationClickListener(new StationAdapter.StationClickListener() {
                    @Override
                    public void onStationClicked(View v, Station station) {
                        DetailActivity.start((AppCompatActivity) getActivity(), station);
                    }
                });

        recyclerView.setAdapter(adapter);

        // The swipe layout is set up before the first refresh because showStations calls
        // swipeRefresh.setRefreshing without a null check, and the activity may answer the refresh
        // straight away.
        setupSwipeRefresh();
        listener.refresh();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement FavouritesListener fails at attach time with a
            // ClassCastException naming the activity.
            listener = (FavouritesListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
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
     * <p>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface FavouritesListener {
        void refresh();
    }

    @Override
    public void showStations(List<Station> stations) {
        Log.d("ListFavouritesFragment", "refreshing....");
        progressImage.setVisibility(View.GONE);
        // The full station list is narrowed to favourites here, so callers can pass every station;
        // the field then holds the new filtered list.
        this.stations = filterFavourites(stations);
        swipeRefresh.setRefreshing(false);
        adapter.setStations(this.stations);
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    private void updateEmptyView() {
        // The hint is hidden only when there are more than two favourites: with 3 it is hidden,
        // with 0, 1 or 2 it stays visible.
        if (stations.size() > 2) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private List<Station> filterFavourites(List<Station> stations) {
        List<Station> favouriteStations = new ArrayList();

        for (Station station : stations) {
            if (station.isFavourite()) {
                favouriteStations.add(station);
            }
        }

        return favouriteStations;
    }

    @Override
    public void hideLoading() {
        // swipeRefresh is null until setupSwipeRefresh runs in onActivityCreated, so calls before
        // that skip it.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        progressImage.setVisibility(View.GONE);
    }

    private void setupSwipeRefresh() {

        swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeRefreshLayout_favourite);
        swipeRefresh.setColorSchemeResources(R.color.colorChartsActive, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture triggers the same host refresh as the initial load; the spinner
                // stops when showStations or hideLoading is called.
                listener.refresh();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

}
