// Stand-in for the analytics SDK entry point (GoogleAnalytics): a(Context) gets it, a(String) makes a tracker.
package com.google.android.gms.a;

public class j {
    public static j a(android.content.Context context) {
        return new j();
    }

    public o a(String trackingId) {
        return new o();
    }
}
