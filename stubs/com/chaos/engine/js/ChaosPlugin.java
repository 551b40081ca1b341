// Stand-in for the plugin type of the com.chaos JS bridge (not served): JSBuilder makes one of each
// registered plugin class and hands it the page's calls.
package com.chaos.engine.js;

import com.chaos.engine.js.builder.JSBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChaosPlugin {
    protected JSBuilder bridge;

    public interface Reply {
        void send(JSONObject reply);
    }

    public void initialize(JSBuilder bridge) {
        this.bridge = bridge;
    }

    /** Answers the action through reply and returns true, or returns false when it is not this plugin's. */
    public abstract boolean execute(String action, JSONObject args, Reply reply);

    public static JSONObject error(String message) {
        try {
            return new JSONObject().put("success", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
