package com.google.android.gms.analytics.d;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' event hit builder: category, action and label. */
public class a_2 {

    private final Map<String, String> hit = new HashMap<>();

    public a_2() {
        hit.put("&t", "event");
    }

    /** The event category. */
    public a_2 a(String category) {
        hit.put("&ec", category);
        return this;
    }

    /** The event action. */
    public a_2 b(String action) {
        hit.put("&ea", action);
        return this;
    }

    /** The event label. */
    public a_2 c(String label) {
        hit.put("&el", label);
        return this;
    }

    /** Builds the hit. */
    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
