package com.c.a.b;

import java.io.IOException;

/** Stand-in for the outside sync client that SyncBase calls: sync() runs one sync; there is nothing to sync with. */
public class SyncClient {

    /** Runs one sync. */
    public void sync() throws IOException {
    }
}
