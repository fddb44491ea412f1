/*
 * Stand-in for the Facebook SDK (sign-in service): the JSON object that a Graph request answered, or
 * null when it failed.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * A failed request gives null here, while the SDK's response also carries an error object
     * describing the failure.
     */
    public JSONObject b() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "GraphResponse{" + jsonObject + "}";
    }
}
