package com.ralvario.cicleta;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.ralvario.cicleta.backend.bicimadApi.BicimadApi;
import com.ralvario.cicleta.backend.bicimadApi.model.StationsList;
import com.ralvario.cicleta.model.Callback;
import com.ralvario.cicleta.model.StationListModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Fetches the station list in the background and passes the result to the callback on the main
 * thread.
 */
public class StationsTask extends AsyncTask<Pair<Context, String>, Void, StationsList> {

    /**
     * Static, so the service is built once and shared by every task. The apiClient of later tasks
     * is not used by it.
     */
    private static BicimadApi apiService = null;
    private com.google.a.a.b.a.a.a.a.a_2 apiClient;

    Callback callback;

    @Override
    protected StationsList doInBackground(Pair<Context, String>... params) {
        return fetchStations(params);
    }

    @Override
    protected void onPostExecute(StationsList result) {
        deliverStations(result);
    }

    public StationsTask(Callback callback, com.google.a.a.b.a.a.a.a.a_2 apiClient) {
        this.callback = callback;
        this.apiClient = apiClient;
    }

    protected StationsList fetchStations(Pair<Context, String>... params) {
        StationsList list = null;
        if(apiService == null) {
            BicimadApi.Builder builder = new BicimadApi.Builder(com.google.a.a.a.a.a.a_2.a(),
                    new com.google.a.a.a.a.b.a_2(), apiClient);
            builder.withRootUrl("com.ralvario.cicleta");
            apiService = builder.build();
        }
        try {
            // On an IOException the result stays null, and deliverStations reports that as a
            // failure.
            list = apiService.createStationsListRequest().f();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    protected void deliverStations(StationsList response) {
        ObjectMapper mapper = new ObjectMapper();
        // Unknown properties are ignored, so response fields that StationListModel lacks do not
        // stop the conversion.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        StationListModel model = mapper.convertValue(response, StationListModel.class);
        if (response != null) {
            callback.success(model, null);
        } else {
            callback.failure(null);
        }
    }
}
