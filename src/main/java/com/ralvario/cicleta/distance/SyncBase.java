package com.ralvario.cicleta.distance;

import java.io.IOException;

public class SyncBase {

    protected com.c.a.b.b_2 client;

    /**
     * client is never assigned in this class, so it has to be set before sync is called.
     */
    public void sync() throws IOException {
        client.a();
    }


}
