package com.c.a.b;

import java.io.IOException;

/** Stand-in for the outside sync client that SyncBase calls: a() runs one sync; there is nothing to sync with. */
public class b_2 {

    /** Runs one sync. */
    public void a() throws IOException {
    }
}
