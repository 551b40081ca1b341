/*
 * Sends the outcome of a bridge call to a BridgeCallback. setResult wraps the message in a
 * BridgeResponse, stores the boolean outcome as the response's success flag and delivers it
 * through onResult. setResultWithDefaults forwards to setResult and picks the message from the
 * mask.
 */
package minomex;

import org.json.JSONObject;

public class BridgeResult {
    // Fills in the default message when bit 4 of the mask is set
    public static void setResultWithDefaults(BridgeResult bridge, BridgeCallback callback, boolean resultCode, String resultError, int mask, Object marker) {
        // A non-null marker throws before setResult runs, so the callback then receives nothing.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setResult");
        }
        // Only the mask bit with value 4 is read. Mask 4 or 5 sends the empty literal, and mask 0
        // or 3 keeps resultError.
        bridge.setResult(callback, resultCode, (mask & 4) != 0 ? "" : resultError);
    }

    /**
     * 简单返回值格式
     */
    public final void setResult(BridgeCallback callback, boolean resultCode, String resultError) {
        // The status is OK even when resultCode is false, so callers must read the success flag
        // for the outcome.
        BridgeResponse response = new BridgeResponse(BridgeResponse.Status.OK, resultError);
        response.setSuccess(resultCode);
        callback.onResult(response);
    }

    public String handleRequest(String data, JSONObject jsonObject, BridgeCallback callback) {
        return "";
    }
}
