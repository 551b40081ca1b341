package minomex;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class IvGenerator {
    public static byte[] generateIv(Cipher cipher, String seed) {
        SecureRandom random = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(seed)) {
            seed = String.valueOf(random.nextDouble());
        }
        byte[] buffer = new byte[blockSize * 2];
        byte[] iv = new byte[blockSize];
        random.nextBytes(iv);
        // Fills the buffer from the seed, masks its second half and copies that half over the random bytes
        int i;
        for (i = 0; i < buffer.length; ++i) {
            buffer[i] = ((byte) (seed.codePointAt(i % seed.length()) & 127));
            if (i >= iv.length) {
                buffer[i] = ((byte) (buffer[0] & buffer[i]));
            }
        }
        System.arraycopy(buffer, iv.length, iv, 0, iv.length);
        return iv;
    }
}
