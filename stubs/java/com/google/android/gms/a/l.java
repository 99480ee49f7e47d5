// Stand-in for the analytics event builder (HitBuilders.EventBuilder): category, action, label, then a() builds.
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public class l {
    private final Map<String, String> m = new HashMap<String, String>();

    public l a(String category) {
        m.put("category", category);
        return this;
    }

    public l b(String action) {
        m.put("action", action);
        return this;
    }

    public l c(String label) {
        m.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(m);
    }
}
