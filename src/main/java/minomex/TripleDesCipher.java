/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding, and the string forms carry
 * the ciphertext as Base64 text. The byte methods build the key from the key string's bytes, take
 * the IV from CipherHelper.generateIv and rethrow any failure as a RuntimeException. The string
 * methods catch that and return null.
 */
package minomex;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher {

    public static String transformation = "DESede/CBC/PKCS5Padding";

    public static String encryptToString(String key, String data, String iVec) {
        String encryptedData = null;
        try {
            // String.getBytes() uses the platform default charset, so both ends must share it for
            // text to round-trip.
            byte[] encryptedBytes = encryptBytes(key, data.getBytes(), iVec);
            encryptedData = Base64Codec.encode(encryptedBytes);
        } catch (Exception e) {
        }
        return encryptedData;
    }

    public static byte[] decryptBytes(String key, byte[] encryptedData, String iVec) {
        byte[] decryptedData = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(CipherHelper.generateIv(cipher, iVec)));
            decryptedData = cipher.doFinal(encryptedData);
        } catch (Exception e) {
            // A key the provider rejects, or ciphertext with bad padding, ends here as an
            // unchecked exception.
            throw new RuntimeException(e);
        }
        return decryptedData;
    }

    public static String decryptToString(String key, String encryptedData, String iVec) {
        String data = null;
        try {
            byte[] crypt = Base64Codec.decode(encryptedData);
            byte[] decryptedBytes = decryptBytes(key, crypt, iVec);
            // Decoded with the default charset, matching the encoding in encryptToString.
            data = new String(decryptedBytes);

        } catch (Exception e) {
        }

        return data;
    }

    public static byte[] encryptBytes(String key, byte[] data, String iVec) {
        byte[] encryptedData = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(CipherHelper.generateIv(cipher, iVec)));
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return encryptedData;
    }
}
