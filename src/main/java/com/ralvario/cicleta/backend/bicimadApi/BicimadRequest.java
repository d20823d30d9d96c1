package com.ralvario.cicleta.backend.bicimadApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * @param <T> the type of the response object
 */
public abstract class BicimadRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    // Common query parameters of the API.

    @Key
    private String alt;

    /**
     * Shared query parameters, inherited by every request type built on this class.
     */
    @Key
    private String fields;

    @Key
    private String key;

    @Key("oauth_token")
    private String oauthToken;

    @Key
    private Boolean prettyPrint;

    @Key
    private String quotaUser;

    @Key
    private String userIp;

    /**
     * @param client         API client
     * @param method         HTTP Method
     * @param uriTemplate    URI template for the path relative to the base URL
     * @param content        request body, or {@code null}
     * @param responseClass  response class to parse into
     */
    public BicimadRequest(BicimadApi client, String method, String uriTemplate, Object content,
                          Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }

    /**
     * The cast holds because the only constructor accepts nothing but a BicimadApi.
     */
    public final BicimadApi getClient() {
        return (BicimadApi) super.getAbstractGoogleClient();
    }

    /**
     * Returns the same request for chaining. The name is passed through unchecked.
     */
    public BicimadRequest<T> setParameter(String parameterName, Object value) {
        return (BicimadRequest<T>) super.set(parameterName, value);
    }

}
