/*
 * Callback interface that delivers an int and a Bundle through onResult. Its initDecoders constant
 * runs a batch of StringDecoder.decode calls and discards the results.
 */
package minomex;

import android.os.Bundle;

public interface ResultCallback2 {

    /**
     * Interface fields are implicitly static final, so this runs once when the interface is
     * initialized.
     */
    boolean initDecoders = initDecoders();

    /**
     * Returns true after the calls, and none of the decoded strings are kept.
     */
    static boolean initDecoders() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return true;
    }

    void onResult(int i, Bundle bundle);
}
