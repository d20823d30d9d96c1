/*
 * Holds one autocomplete answer's status and predictions as a data buffer.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/** Stand-in for the Places API's AutocompletePredictionBuffer. */
public class AutocompletePredictionBuffer extends DataBuffer<AutocompletePrediction> {

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        super(status, predictions);
    }
}
