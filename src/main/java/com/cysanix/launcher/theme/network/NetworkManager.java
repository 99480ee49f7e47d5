/*
 * Process-wide holder of a single Volley RequestQueue; both the instance and the queue are created
 * lazily on first request.
 */
package com.cysanix.launcher.theme.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cysanix.launcher.theme.ShopApplication;

/**
 * Owns the one Volley request queue of the app, built from the application context on first use.
 */
public class NetworkManager {
    private static NetworkManager instance;
    private RequestQueue requestQueue;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is built from the application context, so it is not tied to any one
            // activity.
            requestQueue = Volley.newRequestQueue(ShopApplication.getAppContext());
        }
        return requestQueue;
    }
}
