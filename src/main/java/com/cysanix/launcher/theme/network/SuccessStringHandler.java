/*
 * Volley success listener that stores the response string in the owning request's message, sets
 * what to 0 and delivers it to the request's callback.
 */
package com.cysanix.launcher.theme.network;

import com.android.volley.Response.Listener;

class SuccessStringHandler implements Listener {
    final ThemeRequest owner;

    SuccessStringHandler(ThemeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // The raw Listener receives an Object, and a StringRequest delivers a String, so this cast
        // holds.
        dispatchSuccess((String) response);
    }

    public void dispatchSuccess(String response) {
        this.owner.message.what = 0;
        this.owner.message.obj = response;
        this.owner.listener.deliver(this.owner.message);
    }
}
