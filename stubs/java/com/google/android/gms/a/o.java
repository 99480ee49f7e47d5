// Stand-in for the analytics tracker (Tracker): takes the screen name and events, sends nothing.
package com.google.android.gms.a;

import java.util.Map;

public class o {
    public void a(String screenName) {
    }

    public void a(Map<String, String> event) {
    }
}
