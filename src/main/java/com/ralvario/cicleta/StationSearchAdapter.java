/*
 * RecyclerView adapter showing each BikeSpotResult as a row of localized id, name and address
 * inflated from search_station_item. updateItems swaps the backing list and redraws every row; a
 * tapped row hands its view and result to the listener set with setOnStationClickListener, and
 * nothing happens while none is set.
 */
package com.ralvario.cicleta;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the stations the search found; a tapped row reports its result.
 */
public class StationSearchAdapter extends RecyclerView.Adapter<StationSearchAdapter.SpotViewHolder> {

    private final Context context;
    /**
     * Replaced, not copied, by updateItems; must not be null, since getItemCount calls size on it.
     */
    private List<BikeSpotResult> items;
    private OnStationClickListener clickListener;

    public StationSearchAdapter(Context context, List<BikeSpotResult> items) {
        this.context = context;
        this.items = items;
    }

    public void updateItems(List<BikeSpotResult> items) {
        this.items = items;
        // Rebinds all rows, as the adapter keeps no finer change information.
        notifyDataSetChanged();
    }

    public void setOnStationClickListener(OnStationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public SpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpotViewHolder(LayoutInflater.from(context).inflate(R.layout.search_station_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SpotViewHolder holder, int position) {
        // Final so the click listener reports the result bound here; a recycled holder gets a new
        // listener when rebound.
        final BikeSpotResult spot = items.get(position);
        // The row shows the localized id; the numeric id is not displayed.
        holder.stationId.setText(spot.getLocalizedId());
        holder.stationName.setText(spot.getName());
        holder.stationAddress.setText(spot.getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so a listener set after binding still works.
                if (clickListener != null) {
                    clickListener.onStationClick(v, spot);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnStationClickListener {
        void onStationClick(View view, BikeSpotResult station);
    }

    static class SpotViewHolder extends RecyclerView.ViewHolder {
        final TextView stationId;
        final TextView stationName;
        final TextView stationAddress;

        SpotViewHolder(View view) {
            super(view);
            stationId = (TextView) view.findViewById(R.id.idStation);
            stationName = (TextView) view.findViewById(R.id.stationName);
            stationAddress = (TextView) view.findViewById(R.id.stationAdress);
        }
    }
}
