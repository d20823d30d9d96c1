/*
 * Supplies the current username; SharedPreferencesUser reads it from preferences.
 */
package com.ralvario.cicleta.storage;

public interface UserProvider {
    String getUsername();
}
