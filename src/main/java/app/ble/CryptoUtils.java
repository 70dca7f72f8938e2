/*
 * Hex and AES helpers: toHex produces uppercase digits through the HEX_CHARS table, toHexString
 * lowercase ones, and the two AES methods run a single ECB pass without padding, returning null on
 * any failure.
 */
package app.ble;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    /**
     * Example: {0x0A, -1} gives "0AFF", since -1 masks to 255, and an empty array gives an empty
     * string.
     */
    public static String toHex(byte[] bytes) {
        char[] result = new char[bytes.length * 2];

        for (int index = 0; index < bytes.length; ++index) {
            int currentIndex = bytes[index] & 255;
            result[index * 2] = HEX_CHARS[currentIndex >>> 4];
            result[index * 2 + 1] = HEX_CHARS[currentIndex & 15];
        }

        return new String(result);
    }


    /**
     * ECB with NoPadding needs source to be a multiple of 16 bytes and a 16, 24 or 32 byte key;
     * otherwise the exception is swallowed and null is returned.
     */
    public static byte[] decryptAes(byte[] source, byte[] dataKey) {
        try {

            SecretKeySpec skeySpec = new SecretKeySpec(dataKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(source);
            return decrypted;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same length rules as decryptAes; a wrong input or key length yields null instead of an
     * exception.
     */
    public static byte[] encryptAes(byte[] value, byte[] dataKey) {

        try {
            byte[] keyArray = dataKey;
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyArray, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encrypted = cipher.doFinal(value);

            return encrypted;
        } catch (Exception e) {

        }
        return null;
    }

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Unlike toHex, digits are lowercase and null or empty input gives null; e.g. {0x0A} gives
     * "0a".
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; i++) {
                String hex = Integer.toHexString(b[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        }
        return null;
    }
}
