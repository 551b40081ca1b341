package minomex;

import android.util.Base64;

/**
 * Turns bytes into text usable as a store key (URL-safe Base64).
 */
public final class Codec {
    private Codec() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
