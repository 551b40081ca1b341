/*
 * Hashes text to the 32-character lowercase hex MD5 of its UTF-8 bytes.
 */
package minomex;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class StringHasher {
    /**
     * The MD5 of the text as lowercase hex.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" writes each byte unsigned with two digits, so 0x0a gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // On any failure, including null text, the input comes back unhashed.
            return text;
        }
    }
}
