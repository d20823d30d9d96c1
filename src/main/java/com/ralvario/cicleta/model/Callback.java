/*
 * Callback contract: success receives a result and a response object, failure an error object.
 */
package com.ralvario.cicleta.model;

public interface Callback<T> {
    public void success(T result, Object response);
    public void failure(Object error);
}
