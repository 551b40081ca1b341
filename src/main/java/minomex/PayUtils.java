package minomex;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * WeChat Pay request helpers: a random nonce, and the MD5 sign of the sorted parameters with the
 * order's sign key (PayStore) appended as "key".
 */
public final class PayUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getNonceStr() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    public static String getSign(TreeMap<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            content.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        content.append("key=").append(PayStore.instance.getSignKey());
        try {
            return hex(MessageDigest.getInstance("MD5").digest(content.toString().getBytes("UTF-8"))).toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
