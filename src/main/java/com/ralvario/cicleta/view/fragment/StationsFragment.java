/*
 * Lists all stations in a pull-to-refresh list. When the activity is created it wires the list,
 * adapter, progress animation and swipe gesture, then asks the hosting activity, which must
 * implement StationsListener, to refresh. Results arrive through showStations, which hands the
 * list to the adapter and stops the loading indicators. Tapping a card opens the detail screen for
 * that station.
 */
package com.ralvario.cicleta.view.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
 * {@link StationsFragment.StationsListener} interface
 * to handle interaction events.
 *
 */
public class StationsFragment extends Fragment implements StationsView {

    protected RecyclerView recyclerView;
    protected StationAdapter adapter;
    protected SwipeRefreshLayout swipeRefresh;
    protected ImageView progressImage;
    /**
     * Set in onAttach and cleared in onDetach; both refresh paths call it without a null check.
     */
    protected StationsListener listener;
    private String param1;
    private String param2;
    private View listContainer;
    /**
     * Empty at first so the adapter can be built before any data exists.
     */
    protected List<Station> stations = new ArrayList<Station>();

    public StationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        Log.d("ListStationsFragment", "create fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.stations_listing, container, false);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views come from the activity hierarchy, not from this fragment's inflated view, so the
        // ids must resolve to this page's views within the whole activity.
        listContainer = getActivity().findViewById(R.id.list_container);
        progressImage = (ImageView)
                getActivity().findViewById(R.id.bike_progress_listado);
        AnimationDrawable bikeAnimation = (AnimationDrawable) progressImage
                .getBackground();
        // The animation runs until showStations or hideLoading hides the image.
        bikeAnimation.start();


        recyclerView = (RecyclerView) getActivity().findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StationAdapter(stations, R.layout.card_station_item, getActivity());
        adapter
                .setOnStationClickListener(new StationAdapter.StationClickListener() {
                    @Override
                    public void onStationClicked(View v, Station station) {
                        // Requires the host activity to be an AppCompatActivity.
                        DetailActivity.start((AppCompatActivity) getActivity(), station);
                    }
                });

        recyclerView.setAdapter(adapter);

        // swipeRefresh must exist before refresh is requested, since showStations uses it without
        // a null check and the answer may come at once.
        setupSwipeRefresh();
        listener.refresh();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement StationsListener fails here with a
            // ClassCastException.
            listener = (StationsListener) activity;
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
    public interface StationsListener {
        void refresh();
    }


    @Override
    public void showStations(List<Station> stations) {
        Log.d("ListStationsFragment", "refreshing...list");
        progressImage.setVisibility(View.GONE);
        // Unlike the favourites page, the list is shown unfiltered, and the field holds the
        // caller's list object itself.
        this.stations = stations;
        swipeRefresh.setRefreshing(false);
        adapter.setStations(this.stations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Guards calls that arrive before onActivityCreated has set up the swipe layout.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        progressImage.setVisibility(View.GONE);
    }

    private void setupSwipeRefresh() {

        swipeRefresh = (SwipeRefreshLayout) getActivity().findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.colorChartsActive, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-requests data from the host; the spinner stops in showStations or
                // hideLoading.
                listener.refresh();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Only logs; no work is started or stopped here.
        Log.d("ListStationsFragment", "on resume, start del timer task");
    }


    @Override
    public void onPause() {
        Log.d("ListStationsFragment", "on pause, stop del timer task");
        super.onPause();

    }

}
