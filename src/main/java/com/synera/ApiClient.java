/*
 * Posts a JSON object to a fixed logging endpoint through Volley, fire and forget: the reply or
 * error is only written to the log. The base URL comes from the system property appsite.url, with
 * a default when it is unset. One request queue is created lazily and reused for every call.
 */
package com.synera;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class ApiClient {
    /**
     * Read once at class load; it must end with a slash, because ENDPOINT is appended to it
     * directly.
     */
    private static final String BASE_URL = System.getProperty("appsite.url", "https://appsite.example/");
    private static final String ENDPOINT = "wp-json/appsite/v1/update-app-log/";
    /**
     * Built from the first caller's context and never replaced, so contexts passed on later calls
     * are not used for it.
     */
    private static RequestQueue queue;

    /**
     * Synchronized so two concurrent first calls cannot each create a queue.
     */
    public static synchronized void sendDataToServer(Context context, JSONObject jsonData) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                BASE_URL + ENDPOINT,
                jsonData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Volley", "Response: " + response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error: " + error.toString());
                    }
                }
        );

        queue.add(request);
    }
}
