/*
 * Volley success listener for a GET ThemeRequest. It puts the response body in the owner's message
 * as a String, sets what to 0 and hands the message to the owner's listener, whose deliver parses
 * obj.
 */
package com.cysanix.launcher.theme.network;

import com.android.volley.Response.Listener;

class GetSuccessHandler implements Listener {
    final ThemeRequest owner;

    GetSuccessHandler(ThemeRequest owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(Object response) {
        // Same handling as the POST path: String body in obj, what 0 for success.
        dispatchSuccess((String) response);
    }

    public void dispatchSuccess(String response) {
        this.owner.message.what = 0;
        this.owner.message.obj = response;
        this.owner.listener.deliver(this.owner.message);
    }

}
