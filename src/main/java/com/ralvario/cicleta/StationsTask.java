/*
 * Fetches the station list from the backend on a background thread and hands it to a Callback on
 * the main thread. doInBackground calls fetchStations, which builds the shared API client on first
 * use and runs the list request. If the request throws an IOException, the result is null.
 * onPostExecute passes the result to deliverStations, which converts it to a StationListModel with
 * Jackson and calls success, or calls failure when no response arrived.
 */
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
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.io.IOException;

public class StationsTask extends AsyncTask<Pair<Context, String>, Void, StationsList> {

    /**
     * The system property that points the backend at another root URL, such as a stand-in on this
     * machine; without it the task uses BicimadApi.DEFAULT_ROOT_URL.
     */
    public static final String ROOT_URL_PROPERTY = "cicleta.rootUrl";

    /**
     * Static, so it is built once per process, using the credential and root URL in effect for the
     * first task that runs; later tasks reuse it and their apiClient goes unused.
     */
    private static BicimadApi apiService = null;
    private GoogleAccountCredential apiClient;

    Callback callback;

    @Override
    protected StationsList doInBackground(Pair<Context, String>... params) {
        return fetchStations(params);
    }

    @Override
    protected void onPostExecute(StationsList result) {
        deliverStations(result);
    }

    public StationsTask(Callback callback, GoogleAccountCredential apiClient) {
        this.callback = callback;
        this.apiClient = apiClient;
    }

    protected StationsList fetchStations(Pair<Context, String>... params) {
        StationsList list = null;
        if(apiService == null) {
            BicimadApi.Builder builder = new BicimadApi.Builder(AndroidHttp.newCompatibleTransport(),
                    new AndroidJsonFactory(), apiClient);
            // The property is read only when the client is first built, so setting it afterwards
            // has no effect on this process.
            builder.withRootUrl(System.getProperty(ROOT_URL_PROPERTY, BicimadApi.DEFAULT_ROOT_URL));
            apiService = builder.build();
        }
        try {
            list = apiService.createStationsListRequest().execute();
        } catch (IOException e) {
            // The error is only printed; the null return makes deliverStations report a failure.
            e.printStackTrace();
        }
        return list;
    }

    protected void deliverStations(StationsList response) {
        ObjectMapper mapper = new ObjectMapper();
        // Fields in the response that StationListModel lacks are skipped rather than making the
        // conversion throw.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        StationListModel model = mapper.convertValue(response, StationListModel.class);
        if (response != null) {
            // Success carries the converted model and a null second argument; failure carries no
            // details of the error.
            callback.success(model, null);
        } else {
            callback.failure(null);
        }
    }
}
