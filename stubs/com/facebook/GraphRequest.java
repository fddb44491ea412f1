/*
 * Stand-in for the Facebook SDK (sign-in service): a Graph API GET of <graph url><path>?access_token=...,
 * sent off the main thread; the callback gets the answer on the main looper.
 */
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    /**
     * The stub ignores the parameters and method: every request is a GET carrying only the access
     * token. The SDK sends the given parameters with the given method.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void j() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = new GraphResponse(get());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response);
                    }
                });
            }
        }).start();
    }

    private JSONObject get() {
        String url = FacebookSdk.graphUrl() + graphPath + "?access_token="
                + Uri.encode(accessToken == null ? "" : accessToken.token);
        if (FacebookSdk.isDebugEnabled()) {
            Log.d("GraphRequest", url);
        }
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("GraphRequest", url + ": " + e);
            return null;
        }
    }
}
