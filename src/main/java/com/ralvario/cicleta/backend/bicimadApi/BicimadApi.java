package com.ralvario.cicleta.backend.bicimadApi;

import com.ralvario.cicleta.backend.bicimadApi.model.StationsList;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Service definition for Bicimad (v1).
 * <p>
 * Instances are created through its {@link Builder}.
 * </p>
 */
public class BicimadApi extends AbstractGoogleJsonClient {

    static {
        // The check passes only when the first value equals 1 and the second is at least 15. This
        // matches the "at least 1.15" that the message reports, with the running value filled in
        // from the third argument.
        Preconditions.checkState(GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
                        "You need at least version 1.15 of google-api-client to run version " +
                        "1.25.0 of the bicimadApi library.", GoogleUtils.VERSION);
    }

    /**
     * The default encoded root URL of the service.
     */
    public static final String DEFAULT_ROOT_URL = "https://bike-stations.example/_ah/api/";

    /**
     * The default encoded service path of the service.
     */
    public static final String DEFAULT_SERVICE_PATH = "bicimadApi/v1/";

    /**
     * @param builder builder
     */
    BicimadApi(Builder builder) {
        // The builder's current settings are handed to the superclass here. Changes made to the
        // builder afterwards do not reach this instance.
        super(builder);
    }

    /**
     * This only delegates to the superclass. createStationsListRequest routes every new request
     * through it before returning, so code added here would apply to each request this client
     * creates.
     */
    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }

    /**
     * Creates and initializes a request for the station list.
     */
    public StationsListRequest createStationsListRequest() throws IOException {
        // Created as an inner instance, so the request stays bound to this client through
        // BicimadApi.this.
        StationsListRequest result = new StationsListRequest();
        initialize(result);
        return result;
    }

    /**
     * Builder for {@link BicimadApi}.
     */
    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        /**
         * Returns an instance of a new builder.
         *
         * @param transport              HTTP transport
         * @param jsonFactory            JSON factory
         * @param httpRequestInitializer HTTP request initializer
         */
        public Builder(HttpTransport transport, JsonFactory jsonFactory,
                       HttpRequestInitializer httpRequestInitializer) {
            // Root URL and service path start as the defaults above. Call withRootUrl or
            // withServicePath before build to replace them.
            super(
                    transport,
                    jsonFactory,
                    DEFAULT_ROOT_URL,
                    DEFAULT_SERVICE_PATH,
                    httpRequestInitializer,
                    false);
            // Runs after super, so a later withBatchPath call on the same builder overrides this
            // value.
            withBatchPath("batch");
        }

        /**
         * Builds a new instance of {@link BicimadApi}.
         *
         * @return new {@link BicimadApi}
         */
        public BicimadApi build() {
            return new BicimadApi(this);
        }

        /**
         * Each cast below holds only while the superclass call returns this Builder. Any other
         * return would throw ClassCastException at the cast.
         */
        public Builder withGoogleClientRequestInitializer(
                GoogleClientRequestInitializer googleClientRequestInitializer) {
            return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
        }

        public Builder withServicePath(String servicePath) {
            return (Builder) super.setServicePath(servicePath);
        }

        public Builder withBatchPath(String batchPath) {
            return (Builder) super.setBatchPath(batchPath);
        }

        public Builder withRootUrl(String rootUrl) {
            return (Builder) super.setRootUrl(rootUrl);
        }

    }

    /**
     * Request for the "stationslist" method, answered with a {@link StationsList}.
     */
    public class StationsListRequest extends com.ralvario.cicleta.backend.bicimadApi.BicimadRequest<StationsList> {

        /**
         * Creates a GET request for "stationslist". The instance is initialized by
         * {@link BicimadApi#createStationsListRequest()}.
         */
        protected StationsListRequest() {
            // A GET with a null body, whose response is parsed into StationsList. The protected
            // constructor means callers obtain instances through createStationsListRequest.
            super(BicimadApi.this, "GET", "stationslist", null, StationsList.class);
        }

        /**
         * Returns the same request so calls can be chained.
         */
        public StationsListRequest withParameter(String name, Object value) {
            return (StationsListRequest) super.setParameter(name, value);
        }

    }

}
