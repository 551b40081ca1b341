/*
 * Signs and verifies a string built from a map's entries with SHA256withRSA. Keys arrive
 * Base64-encoded: PKCS#8 for the private key and X.509 for the public key. Both sides build the
 * signed bytes with join, so signer and verifier must iterate their maps in the same order.
 */
package minomex;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

/**
 * SHA256withRSA signatures over "key=value" pairs joined by '&' (in the map's order), with keys
 * and signatures in Base64.
 */
public final class RsaUtil {
    public static String sign(Map<String, String> content, String privateKey) throws Exception {
        // The private key text is Base64 of PKCS#8 bytes; a bad key throws out of sign rather than
        // returning null.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(join(content).getBytes("UTF-8"));
        // NO_WRAP keeps the signature on one line, with no line breaks inside it.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * False when the signature is missing, malformed or does not match.
     */
    public static boolean verify(Map<String, String> content, String publicKey, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(join(content).getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, including an undecodable key or signature text, reads as a non-match.
            return false;
        }
    }

    /**
     * With entries a=1 then b=2, the result is "a=1&b=2". Values are not escaped, and a null key
     * or value is appended as the text "null".
     */
    private static String join(Map<String, String> content) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : content.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
