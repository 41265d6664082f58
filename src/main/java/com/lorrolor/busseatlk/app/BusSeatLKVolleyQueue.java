package com.lorrolor.busseatlk.app;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, made on first use with the application context.
 */
public class BusSeatLKVolleyQueue {

    private static BusSeatLKVolleyQueue instance;

    private final RequestQueue requestQueue;

    private BusSeatLKVolleyQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized BusSeatLKVolleyQueue getInstance(Context context) {
        if (instance == null) {
            instance = new BusSeatLKVolleyQueue(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
