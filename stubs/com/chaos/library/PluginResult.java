// Stand-in for the com.chaos JS bridge's plugin result (not served): a status and a message that a
// CallbackContext sends back to the page.
package com.chaos.library;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginResult {
    public enum Status {
        OK,
        ERROR
    }

    private final Status status;
    private final String message;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("success", status == Status.OK).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
