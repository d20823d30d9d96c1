package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Maps SDK's GoogleMap, which renders nothing: it keeps the markers, the
 * camera, the padding and the listeners the app set, so a run can look at them and tap through
 * them.
 */
public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private int[] padding = new int[4];
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    /** The "my location" layer: nothing is drawn, so there is nothing to switch. */
    public void a(boolean enabled) {
    }

    /** The traffic layer: nothing is drawn, so there is nothing to switch. */
    public void b(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public CameraUpdate getCamera() {
        return camera;
    }

    /** A user's tap on a marker. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    /** A user's tap on the map itself. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
