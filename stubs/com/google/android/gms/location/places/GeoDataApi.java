package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places API's GeoDataApi, a remote service. It answers from a small gazetteer,
 * stubs/places.tsv (id, name, address, latitude, longitude), read on each call.
 */
public class GeoDataApi {

    GeoDataApi() {
    }

    /** The places whose name or address holds the text, ignoring case, inside the bounds. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String text, LatLngBounds bounds, Object filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (!client.isConnected()) {
            return new PendingResult<>(new AutocompletePredictionBuffer(Status.NOT_CONNECTED, predictions));
        }
        // Matching is a plain case-insensitive substring test on name or address, answered at once
        // from the file rather than by a remote query.
        String query = text.toLowerCase(Locale.ROOT);
        for (Place place : gazetteer()) {
            boolean matches = place.name.toLowerCase(Locale.ROOT).contains(query)
                    || place.address.toLowerCase(Locale.ROOT).contains(query);
            // Places outside the bounds are dropped, while Play services uses the bounds only to
            // bias results. The filter argument is ignored.
            if (matches && (bounds == null || bounds.contains(place.getLatLng()))) {
                predictions.add(new AutocompletePrediction(place));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(Status.SUCCESS, predictions));
    }

    /** The places with those ids; an unknown id answers a failed status. */
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        List<Place> places = gazetteer();
        for (String id : placeIds) {
            for (Place place : places) {
                if (place.id.equals(id)) {
                    found.add(place);
                }
            }
        }
        boolean allFound = client.isConnected() && found.size() == placeIds.length;
        return new PendingResult<>(allFound
                ? new PlaceBuffer(Status.SUCCESS, found)
                : new PlaceBuffer(Status.NOT_FOUND, Collections.<Place>emptyList()));
    }

    private static List<Place> gazetteer() {
        List<Place> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                GeoDataApi.class.getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.split("\t");
                if (cols.length == 5 && !line.startsWith("#")) {
                    places.add(new Place(cols[0], cols[1], cols[2], new LatLng(
                            Double.parseDouble(cols[3]), Double.parseDouble(cols[4]))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stubs/places.tsv unreadable", e);
        }
        return places;
    }
}
