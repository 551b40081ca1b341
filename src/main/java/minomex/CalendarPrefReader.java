/*
 * Answers a bridge request by looking up the request's "key" parameter in the "sp_calender_utils"
 * shared preferences, reporting the stored string to the callback as a success, and then passing
 * the request on to the superclass handler.
 */
package minomex;

import android.content.SharedPreferences;

import org.json.JSONObject;

public final class CalendarPrefReader extends BridgeResult {
    @Override
    public String handleRequest(String command, JSONObject params, BridgeCallback callback) {
        String key = params.optString("key");
        if (key == null) {
            key = "";
        }
        SharedPreferences prefs = AppSdk.getContext()
                .getSharedPreferences("sp_calender_utils", 0);
        // A missing entry yields the empty default, and the null check below also turns null into
        // empty, so the callback is handed a non-null string.
        String value = prefs.getString(key, "");
        if (value == null) {
            value = "";
        }
        setResult(callback, true, value);
        return super.handleRequest(command, params, callback);
    }
}
