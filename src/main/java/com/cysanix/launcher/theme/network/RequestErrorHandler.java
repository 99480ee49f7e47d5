/*
 * Volley error listener for one ThemeRequest. It turns the error class into a code in the
 * request's shared message arg1, sets what to -1 and delivers that message to the request's
 * callback.
 */
package com.cysanix.launcher.theme.network;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

class RequestErrorHandler implements ErrorListener {
    final ThemeRequest owner;

    RequestErrorHandler(ThemeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (error instanceof TimeoutError) {
            this.owner.message.arg1 = 9001;
        } else if (error instanceof NoConnectionError) {
            this.owner.message.arg1 = 9002;
        } else if (error instanceof AuthFailureError || error instanceof ServerError) {
            // these errors keep the request's original arg1
        } else if (error instanceof NetworkError) {
            this.owner.message.arg1 = 9003;
        } else if (error instanceof ParseError) {

        }

        // A what of -1 marks failure, against 0 from the success handler. For a parse error or any
        // class not matched above, arg1 still holds the request type.
        this.owner.message.what = -1;
        this.owner.listener.deliver(this.owner.message);
    }
}
