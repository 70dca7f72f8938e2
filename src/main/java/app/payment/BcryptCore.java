package app.payment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.mindrot.jbcrypt.BCrypt;

/**
 * The Blowfish core of bcrypt as {@link UrlUtils#hashPassword} drives it step by step: the
 * initial P-array and S-boxes, the "OrpheanBeholderScryDoubt" words, bcrypt's base64 and the
 * cyclic word reader come from jBCrypt; encipher and expandKey run the cipher on this instance's
 * state.
 */
final class BcryptCore {

    static final int[] P_INIT = staticField("P_orig");
    static final int[] S_INIT = staticField("S_orig");
    static final int[] MAGIC_WORDS = staticField("bf_crypt_ciphertext");

    private static final Method ENCODE_BASE64 = method("encode_base64", byte[].class, int.class);
    private static final Method CHAR64 = method("char64", char.class);
    private static final Method STREAM_TO_WORD = method("streamtoword", byte[].class, int[].class);

    int[] pArray;
    int[] sBoxes;

    static String encodeBase64(byte[] data, int length) {
        return (String) call(ENCODE_BASE64, data, length);
    }

    static byte decodeChar(char c) {
        return (Byte) call(CHAR64, c);
    }

    /** The next 32-bit word of data, wrapping around; offset[0] is the position, advanced by 4. */
    static int nextWord(byte[] data, int[] offset) {
        return (Integer) call(STREAM_TO_WORD, data, offset);
    }

    /** Enciphers the 64-bit block lr[off], lr[off + 1] in place. */
    void encipher(int[] lr, int off) {
        int l = lr[off];
        int r = lr[off + 1];
        l ^= pArray[0];
        for (int i = 0; i <= 14; ) {
            int n = sBoxes[(l >> 24) & 0xff];
            n += sBoxes[0x100 | ((l >> 16) & 0xff)];
            n ^= sBoxes[0x200 | ((l >> 8) & 0xff)];
            n += sBoxes[0x300 | (l & 0xff)];
            r ^= n ^ pArray[++i];

            n = sBoxes[(r >> 24) & 0xff];
            n += sBoxes[0x100 | ((r >> 16) & 0xff)];
            n ^= sBoxes[0x200 | ((r >> 8) & 0xff)];
            n += sBoxes[0x300 | (r & 0xff)];
            l ^= n ^ pArray[++i];
        }
        lr[off] = r ^ pArray[17];
        lr[off + 1] = l;
    }

    /** The Blowfish key schedule with key, over the current P-array and S-boxes. */
    void expandKey(byte[] key) {
        int[] koffp = {0};
        int[] lr = {0, 0};
        for (int i = 0; i < pArray.length; i++) {
            pArray[i] ^= nextWord(key, koffp);
        }
        for (int i = 0; i < pArray.length; i += 2) {
            encipher(lr, 0);
            pArray[i] = lr[0];
            pArray[i + 1] = lr[1];
        }
        for (int i = 0; i < sBoxes.length; i += 2) {
            encipher(lr, 0);
            sBoxes[i] = lr[0];
            sBoxes[i + 1] = lr[1];
        }
    }

    private static int[] staticField(String name) {
        try {
            Field field = BCrypt.class.getDeclaredField(name);
            field.setAccessible(true);
            return (int[]) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method method = BCrypt.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
