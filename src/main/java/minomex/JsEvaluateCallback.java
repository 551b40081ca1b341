/*
 * Receives the string result of the script that goBackOrClose runs in the page and compares it
 * with logTag, discarding the outcome.
 */
package minomex;

import android.webkit.ValueCallback;

public final class JsEvaluateCallback implements ValueCallback<String> {
    public final String logTag = StringDecoder.decode("");

    @Override
    public void onReceiveValue(String value) {
        Preconditions3.areEqual(logTag, value);
    }
}
