/*
 * StringRequest subclass that takes its parameters from the owning ThemeRequest's params map. The
 * map is read when Volley calls getParams, not when the request is built.
 */
package com.cysanix.launcher.theme.network;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

class GetParamsRequest extends StringRequest {
    final ThemeRequest owner;

    GetParamsRequest(ThemeRequest owner, int method, String url, Listener listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map getParams() {
        // Returns the caller's map itself, not a copy, for the GET path.
        return owner.params;
    }
}
