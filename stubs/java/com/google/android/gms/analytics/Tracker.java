// Stand-in for the analytics tracker: takes the screen name and events, sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void setScreenName(String screenName) {
    }

    /**
     * The real tracker dispatches this hit.
     */
    public void send(Map<String, String> event) {
    }
}
