package com.ralvario.cicleta.backend.bicimadApi;

import com.google.a.a.f.o;

/**
 * @param <T> the type of the response object
 */
public abstract class BicimadRequest<T> extends com.google.a.a.b.d.a.b_2<T> {

    // Common query parameters of the API.

    @o
    private String alt;

    /**
     * Shared query parameters, inherited by every request type built on this class.
     */
    @o
    private String fields;

    @o
    private String key;

    @o(a = "oauth_token")
    private String oauthToken;

    @o
    private Boolean prettyPrint;

    @o
    private String quotaUser;

    @o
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
        return (BicimadApi) super.b();
    }

    /**
     * Returns the same request for chaining. The name is passed through unchecked.
     */
    public BicimadRequest<T> setParameter(String parameterName, Object value) {
        return (BicimadRequest<T>) super.c(parameterName, value);
    }

}
