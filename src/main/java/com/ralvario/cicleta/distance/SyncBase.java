/*
 * Delegates sync() to the protected client field, which must be set before any call.
 */
package com.ralvario.cicleta.distance;

import com.c.a.b.SyncClient;

import java.io.IOException;

public class SyncBase {

    protected SyncClient client;

    public void sync() throws IOException {
        client.sync();
    }


}
