/*
 * Sends a Volley string request as soon as it is constructed and reports the outcome through a
 * ResultCallback. Each constructor stores the callback, URL and params and writes the request type
 * into the message's arg1 (and an event into arg2 in one form). It then queues a POST, or a GET in
 * the flag form, on NetworkManager's shared queue. For POST, the success handler and the error
 * handler both write into this same message and deliver it, so the caller reads what (0 or -1),
 * arg1, arg2 and obj.
 */
package com.cysanix.launcher.theme.network;

import android.content.Context;
import android.os.Message;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.Map;

public class ThemeRequest {
    ResultCallback listener = null;

    private String url;
    /**
     * Read lazily by ThemeParamsRequest.getParams when the body is built, not copied when the
     * request is queued.
     */
    Map params;

    private Context context;
    private StringRequest request;

    /**
     * One message per request, shared by the handlers. arg1 and arg2 are set in the constructor
     * before sending, so they are returned with the result.
     */
    Message message = new Message();


    public ThemeRequest(Context context, String url, Map params, int type, int event,
                        ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.params = params;

        message.arg1 = type;
        message.arg2 = event;

        // Sending last matters, because the handlers read listener, params and message, and those
        // must already be assigned.
        sendPost();

    }

    public ThemeRequest(Context context, String url, Map params, int type, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.params = params;

        message.arg1 = type;

        sendPost();
    }

    public ThemeRequest(Context context, String url, Map params, int type,
                        ResultCallback listener, boolean isGetRequest) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.params = params;

        message.arg1 = type;

        // Only this constructor can choose GET; the other two always POST.
        if (isGetRequest) {
            sendGet();
        } else {
            sendPost();
        }
    }

    // Send post (method 1)
    private void sendPost() {

        RequestQueue queue = NetworkManager.getInstance().getRequestQueue();

        // Passing this to each helper lets them reach params, message and listener when Volley
        // calls back.
        request = new ThemeParamsRequest(this, Request.Method.POST, this.url, new SuccessStringHandler(this), new RequestErrorHandler(this));

        // 5 s timeout, one retry, backoff multiplier 1.0
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));

        queue.add(request);
    }

    // Send GET (method 0)
    private void sendGet() {

        RequestQueue queue = NetworkManager.getInstance().getRequestQueue();

        request = new GetParamsRequest(this, Request.Method.GET, this.url, new GetSuccessHandler(this), new GetErrorHandler(this));

        // 5 s timeout, one retry, backoff multiplier 1.0
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));

        queue.add(request);
    }

}
