// Stand-in for the analytics SDK entry point: getInstance(Context) gets it, newTracker(String) makes a tracker.
package com.google.android.gms.analytics;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(android.content.Context context) {
        // The real getInstance returns one shared singleton.
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
