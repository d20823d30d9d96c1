/*
 * Reads the username stored under the key USERNAME in the private preferences file
 * com.ralvario.cicleta.user; the username is only read here, never written.
 */
package com.ralvario.cicleta.storage;

import android.content.Context;

public class SharedPreferencesUser implements UserProvider {

    private final Context context;

    public SharedPreferencesUser(Context context) {
        this.context = context;
    }

    @Override
    public String getUsername() {
        // Returns "default" while no username has been stored.
        return  context.getSharedPreferences("com.ralvario.cicleta.user", Context.MODE_PRIVATE)
                .getString("USERNAME", "default");
    }
}
