/*
 * RecyclerView adapter turning each PlaceResult into a row of primary and secondary text inflated
 * from search_place_item. updateItems swaps the backing list and redraws every row; a tap on a row
 * hands its view and place to the listener set with setOnPlaceClickListener, and does nothing
 * while none is set.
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
 * Lists the places the search predicted; a tapped row reports its result.
 */
public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

    private final Context context;
    /**
     * Replaced by updateItems, not copied; must not be null, as getItemCount calls size on it.
     */
    private List<PlaceResult> items;
    private OnPlaceClickListener clickListener;

    public PlaceAdapter(Context context, List<PlaceResult> items) {
        this.context = context;
        this.items = items;
    }

    public void updateItems(List<PlaceResult> items) {
        this.items = items;
        // Rebinds every row, since no finer change information is kept.
        notifyDataSetChanged();
    }

    public void setOnPlaceClickListener(OnPlaceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceViewHolder(LayoutInflater.from(context).inflate(R.layout.search_place_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        // Final so the click listener reports the place bound here; a recycled holder gets a new
        // listener on its next bind.
        final PlaceResult place = items.get(position);
        holder.primaryText.setText(place.getPrimaryText());
        holder.secondaryText.setText(place.getSecondaryText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding still receives taps.
                if (clickListener != null) {
                    clickListener.onPlaceClick(v, place);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnPlaceClickListener {
        void onPlaceClick(View view, PlaceResult place);
    }

    static class PlaceViewHolder extends RecyclerView.ViewHolder {
        final TextView primaryText;
        final TextView secondaryText;

        PlaceViewHolder(View view) {
            super(view);
            primaryText = (TextView) view.findViewById(R.id.placePrimaryText);
            secondaryText = (TextView) view.findViewById(R.id.placeSecondaryText);
        }
    }
}
