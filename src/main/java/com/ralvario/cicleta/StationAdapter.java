/*
 * Binds a list of stations to RecyclerView rows inflated from a layout id the caller supplies.
 * onBindViewHolder fills the text fields for each row. For a working station it also draws two pie
 * charts, one for bikes and one for free docks; a station that is not working is dimmed and its
 * charts are hidden. Every row is tagged with its station, and the adapter itself is each row's
 * click listener, so a tap reads that tag and passes the station on to the registered
 * StationClickListener. setStations only swaps the list reference, so refreshing the view is left
 * to the caller.
 */
package com.ralvario.cicleta;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvario.cicleta.distance.DistanceFormatter;
import com.ralvario.cicleta.model.Station;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationViewHolder> implements View.OnClickListener {

    /**
     * May be null, either from the constructor or from setStations; getItemCount then reports zero
     * rows.
     */
    private List<Station> stations;
    private int layoutId;
    private StationClickListener clickListener;
    /**
     * Used only to resolve colour resources while binding rows and charts.
     */
    private Context context;

    public StationAdapter(List<Station> stations, int layoutId, Context context) {
        this.stations =stations;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; passing parent
        // still lets the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // One listener serves every row; onClick tells rows apart by the station stored as the
        // view's tag in onBindViewHolder.
        view.setOnClickListener(this);
        return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        Station station = stations.get(position);
        holder.stationName.setText(station.getName());
        holder.stationId.setText(station.getLocalizedId());
        holder.distance.setText(DistanceFormatter.formatDistance(station.getDistanceFromPoint()));
        holder.stationAddress.setText(station.getAddress());
        // Both branches set every alpha, colour, background and visibility because holders are
        // recycled. Without that, a row last bound to a non-working station would keep its dimmed
        // text and hidden charts when it is rebound to a working one.
        if (station.getNoWorking()) {
            holder.stationId.setBackgroundResource(R.drawable.id_station_noworking);
            holder.stationId.setTextColor(context.getResources().getColor(R.color.colorChartsInactive));
            holder.stationName.setAlpha(0.26F);
            holder.stationAddress.setAlpha(0.26F);
            holder.distance.setAlpha(0.26F);
            holder.noWorkingAdvise.setVisibility(View.VISIBLE);
            holder.chartsLayout.setVisibility(View.GONE);
        } else {
            holder.stationId.setBackgroundResource(R.drawable.id_station);
            holder.stationId.setTextColor(context.getResources().getColor(R.color.colorChartsActive));
            holder.stationName.setAlpha(0.87F);
            holder.stationAddress.setAlpha(0.54F);
            holder.distance.setAlpha(0.54F);
            holder.noWorkingAdvise.setVisibility(View.GONE);
            holder.chartsLayout.setVisibility(View.VISIBLE);
            bindBikesChart(holder, station);
            bindParkingChart(holder, station);
        }
        // onClick reads this tag back, so it must be refreshed on every bind for a recycled row to
        // report its current station.
        holder.itemView.setTag(station);
    }

    /**
     * Splits the station's capacity into bikes present and docks left empty. For example, 24
     * parking spaces with 9 bikes gives slices of 9 and 15, with "9" shown in the centre hole.
     */
    private void bindBikesChart(StationViewHolder holder, Station station) {
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(station.getBikes(), context.getResources().getColor(R.color.colorChartsActive)));
        values.add(new SliceValue(station.getParkingSpaces() - station.getBikes(),
                context.getResources().getColor(R.color.colorChartsInactive)));
        PieChartData data = new PieChartData(values);
        data.setHasCenterCircle(true);
        data.setCenterText1(station.getBikes().toString());
        data.setCenterText1FontSize(20);
        data.setCenterText1Color(context.getResources().getColor(R.color.colorAccent87));
        data.setSlicesSpacing(0);
        data.setCenterText1Typeface(MapDefaults.DEFAULT_TYPEFACE);
        holder.bikesChart.setPieChartData(data);
    }

    /**
     * Same layout as the bikes chart, but it counts free docks against taken ones. For example, 24
     * spaces with 6 free gives slices of 6 and 18, with "6" in the centre.
     */
    private void bindParkingChart(StationViewHolder holder, Station station) {
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(station.getFreeParkingSpaces(), context.getResources().getColor(R.color.colorChartsActive)));
        values.add(new SliceValue(station.getParkingSpaces() - station.getFreeParkingSpaces(),
                context.getResources().getColor(R.color.colorChartsInactive)));
        PieChartData data = new PieChartData(values);
        data.setHasCenterCircle(true);
        data.setCenterText1(station.getFreeParkingSpaces().toString());
        data.setCenterText1FontSize(20);
        data.setCenterText1Color(context.getResources().getColor(R.color.colorAccent87));
        data.setSlicesSpacing(0);
        data.setCenterText1Typeface(MapDefaults.DEFAULT_TYPEFACE);
        holder.parkingsChart.setPieChartData(data);
    }

    @Override
    public int getItemCount() {
        return stations == null ? 0 : stations.size();
    }

    /**
     * Takes the caller's list as is; notifying the RecyclerView of the change is left to the
     * caller.
     */
    public void setStations(List<Station> stations) {
        this.stations = stations;
    }

    public void setOnStationClickListener(StationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final View v) {
        if (clickListener != null) {
            // The listener runs 200 ms after the tap. The station is read from the tag at the tap,
            // so a row rebound within that time still reports the station that was tapped.
            final Station station = (Station) v.getTag();
            // A Handler built without arguments posts to the looper of the calling thread, and
            // click callbacks run on the main thread, so the listener also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickListener.onStationClicked(v, station);
                }
            }, 200);
        }
    }

    /**
     * Receives the tapped row's view together with the station that was bound to it.
     */
    public interface StationClickListener {
        void onStationClicked(View view, Station clickedTrack);
    }

    /**
     * Looks each child view up once per inflated row. Every id used here must exist in the layout
     * passed to the adapter; if one is missing, the field is null and binding that row fails.
     */
    public static class StationViewHolder extends RecyclerView.ViewHolder {
        public TextView stationName;
        public TextView stationId;
        public TextView distance;
        public TextView stationAddress;
        public PieChartView bikesChart;
        public PieChartView parkingsChart;
        public TextView noWorkingAdvise;
        public LinearLayout chartsLayout;

        public StationViewHolder(View view) {
            super(view);

            stationName = (TextView) view.findViewById(R.id.stationName);
            stationId = (TextView) view.findViewById(R.id.idStation);
            distance = (TextView) view.findViewById(R.id.distance);
            stationAddress = (TextView) view.findViewById(R.id.stationAdress);
            bikesChart = (PieChartView) view.findViewById(R.id.pieChartBikes);
            parkingsChart = (PieChartView) view.findViewById(R.id.pieChartParkings);
            noWorkingAdvise = (TextView) view.findViewById(R.id.noworking_advise);
            chartsLayout = (LinearLayout) view.findViewById(R.id.charts);
        }
    }
}
