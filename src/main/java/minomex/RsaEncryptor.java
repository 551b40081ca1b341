/*
 * Encrypts text with an RSA public key supplied as a Base64 string. parsePublicKey decodes the key
 * as X.509 bytes and builds a PublicKey. encryptWithPublicKey splits the UTF-8 bytes into
 * block-sized pieces and concatenates each piece's ciphertext. It logs any failure and returns
 * null.
 */
package minomex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    private static final String RSA = "RSA";
    private static final String RSA_ECB_PADDING = "RSA/ECB/PKCS1Padding";
    private static final String UTF_8 = "UTF-8";

    public static PublicKey parsePublicKey(String algorithm, String key) throws NoSuchAlgorithmException, Exception {
        // The key bytes must be an X.509 SubjectPublicKeyInfo encoding.
        byte[] keyBytes = Base64Codec.decode(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance(algorithm);
        return factory.generatePublic(keySpec);
    }

    // Encrypts the content block by block with the given Base64 public key; returns null on failure.
    public static byte[] encryptWithPublicKey(String content, String key) {
        ByteArrayOutputStream buffer = null;
        byte[] resultBytes = null;
        try {
            try {
                try {
                    PublicKey publicKey = parsePublicKey(RSA, key);
                    Cipher cipher = Cipher.getInstance(RSA_ECB_PADDING);
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, publicKey);
                    byte[] textBytes = content.getBytes(UTF_8);
                    // The chunk size comes from the cipher rather than a fixed number.
                    int encryptBlock = cipher.getBlockSize();
                    buffer = new ByteArrayOutputStream();
                    int offset = 0;
                    // Empty content skips the loop and yields an empty array, not null.
                    while (offset < textBytes.length) {
                        // If the block size were 100, 250 bytes would be encrypted as 100, 100 and
                        // 50, each doFinal producing its own ciphertext block.
                        byte[] bytes = cipher.doFinal(textBytes, offset, Math.min(textBytes.length - offset, encryptBlock));
                        buffer.write(bytes);
                        offset += encryptBlock;
                    }
                    byte[] resultBytes2 = buffer.toByteArray();
                    resultBytes = resultBytes2;
                } catch (Exception e) {
                    // On any failure, including null content or a bad key, resultBytes keeps its
                    // null value.
                    ErrorLogger.log(e);
                    if (buffer != null) {
                        buffer.close();
                    }
                }
            } catch (IOException e2) {
                ErrorLogger.log(e2);
            }
            return resultBytes;
        } finally {
            // The stream is closed on every path.
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e3) {
                    ErrorLogger.log(e3);
                }
            }
        }
    }
}
