/*
 * Static helpers for talking to a gateway: addGatewayParams fills a request map with session,
 * device, location and app fields, buildQuery turns a map into a URL-encoded query, and
 * getCheckSumStringUrl hashes such a query into a hex checksum. Device identity comes from
 * getUniqueId, which keeps one random UUID in SharedPreferences and mirrors it in the static
 * uniqueID field, and from getOsDescription, which is built from Build fields. hashPassword runs a
 * bcrypt-style key setup over the password and a random salt. Most of the shared state is public
 * static fields, so any caller can read or overwrite it.
 */
package app.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import br.com.renvavex.plataformamobc.PlataformaMobcApplication;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.model2.User2;
import app.util.PermissionHelper;
import androidx.core.os.ConfigurationCompat;

public final class UrlUtils {

    /** The lock-release state the QR screen checks before offering an unlock (0 and 1 offer it). */
    public static int environment = 0;

    /** The navigation app's travel mode for walking directions (MapsFragment.openNavigation). */
    public static final String TRAVEL_MODE_WALKING = "w";

    static {
        new User2();
    }

    public static int lastIndex = -1;
    public static String lastValue = "";
    public static String uniqueID = null;

    /**
     * Upper-cases only the first character and leaves the rest as it is, so "abc x" becomes "Abc
     * x". Null or empty input gives "". Input that already starts upper-case is returned
     * unchanged.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Decodes a radix-64 salt, runs the expensive Blowfish key schedule 2^rounds times over
     * password and salt, then encrypts the magic words 64 times. Past the salt checks, it returns
     * the input password followed by "&checksum=" and the encoded salt and hash.
     */
    public static String hashPassword(String password) {

        // Criptografa a senha

        String passwordToHash = password;
        String salt;

        // SecureRandom supplies the salt bytes, so two calls with the same password give different
        // output.
        java.util.Random random = new java.security.SecureRandom();
        StringBuffer sb = new StringBuffer();

        // Salva a senha para retornar depois
        String tempPassSend = passwordToHash;

        String iterationNmbr = "04";
        salt = "";
        char minor = (char) 0;
        salt += iterationNmbr;
        salt += "";
        // Sixteen bytes is the length the salt must decode back to before the key setup is allowed
        // to run.
        byte saltBin[] = new byte[16];
        random.nextBytes(saltBin);
        salt += BcryptCore.encodeBase64(saltBin, 16);

        String hashed;
        String real_salt;
        byte passwordb[], saltb[], hashed_bytes[];
        char[] chars;

        // The salt prefix must be "$2" followed either by '$' or by revision 'a' and '$'; any
        // other shape throws before any hashing.
        if (salt.charAt(0) != '$' || salt.charAt(1) != '2')
            throw new IllegalArgumentException("Invalid salt version");
        if (salt.charAt(2) == '$') minor = (char) 0;
        else {
            minor = salt.charAt(2);
            if (minor != 'a' || salt.charAt(3) != '$')
                throw new IllegalArgumentException("Invalid salt revision");
        }

        // off is where the two round digits start: 3 after "$2$", 4 after "$2a$".
        int off = 3 + (minor >= 'a' ? 1 : 0);

        // Extract number of rounds
        if (salt.charAt(off + 2) > '$')
            throw new IllegalArgumentException("Missing salt rounds");

        // The two digits are the log2 cost; "10" means 1024 key-expansion passes further down.
        int rounds = Integer.parseInt(salt.substring(off, off + 2));
        int off1 = off + 3;

        // The 22 characters after "$NN$" are the radix-64 salt body.
        real_salt = salt.substring(off1,
                off1 + 22);

        String passwordTemp = passwordToHash;
        String suffix = (minor >= 'a' ? "" : "");
        passwordb = (passwordTemp + suffix).getBytes(StandardCharsets.UTF_8);

        chars = new char[16];
        int MAXCHAR = real_salt.length();
        int inChar = 0;
        // Every 4 radix-64 characters give 3 bytes, so 22 characters give 5×3 + 1 = 16 bytes.
        // Decoding stops early at the 16-byte cap, at the end of the string, or when decodeChar
        // returns -1.
        for (int c = 0; c < MAXCHAR - 1 && inChar < 16; ) {
            byte d1, d2;
            d1 = BcryptCore.decodeChar(real_salt.charAt(c++));
            d2 = BcryptCore.decodeChar(real_salt.charAt(c++));
            if (d1 == -1 || d2 == -1) {
                break;
            }
            chars[inChar++] = (char) ((d1 << 2) | ((d2 & 0x30) >> 4));
            if (inChar >= 16 || c >= MAXCHAR) {
                break;
            }
            d1 = d2;
            d2 = BcryptCore.decodeChar(real_salt.charAt(c++));
            if (d2 == -1) {
                break;
            }
            chars[inChar++] = (char) (((d1 & 0xf) << 4) | ((d2 & 0x3c) >> 2));
            if (inChar >= 16 || c >= MAXCHAR) {
                break;
            }
            d1 = d2;
            d2 = BcryptCore.decodeChar(real_salt.charAt(c++));
            chars[inChar++] = (char) (d2 | ((d1 & 3) << 6));
        }

        // inChar can be below 16 if decoding stopped early; the length check below rejects that
        // case.
        saltb = new byte[inChar];
        for (int i2 = 0; i2 < inChar; i2++) {
            saltb[i2] = (byte) chars[i2];
        }

        BcryptCore eks = new BcryptCore();
        // cdata is cloned so that encrypting it in place leaves the shared MAGIC_WORDS table
        // unchanged.
        int cdata[] = (int[]) BcryptCore.MAGIC_WORDS.clone();
        int clen = cdata.length;

        int k;

        // Only costs from 4 to 31 are accepted.
        if (rounds < 4 || rounds > 31)
            throw new IllegalArgumentException("Bad number of rounds");
        int c_rounds = 1 << rounds;
        if (saltb.length != 16)
            throw new
                    IllegalArgumentException("Bad salt length");

        // The P array and S-boxes are cloned from the initial tables for the same reason: they are
        // overwritten during setup.
        eks.pArray = (int[]) BcryptCore.P_INIT.clone();
        eks.sBoxes = (int[]) BcryptCore.S_INIT.clone();

        int offp[] = {0}, lr[] = {0, 0};
        int plen = eks.pArray.length, slen = eks.sBoxes.length;

        // Each P entry is XORed with the next 32-bit word from the password bytes; offp is a
        // one-element array so nextWord can move the read position between calls.
        for (k = 0; k < plen; k++)
            eks.pArray[k] ^= BcryptCore.nextWord(passwordb, offp);
        // Resetting the cursor makes the salt words start from its first byte.
        offp[0] = 0;
        // lr is chained: each encrypted block is XORed with the next salt words and encrypted
        // again, and every result replaces two P entries in turn.
        for (k = 0; k < plen; k += 2) {
            lr[0] ^= BcryptCore.nextWord(saltb, offp);
            lr[1] ^= BcryptCore.nextWord(saltb, offp);
            eks.encipher(lr, 0);
            eks.pArray[k] = lr[0];
            eks.pArray[k + 1] = lr[1];
        }
        // The same lr chain and salt cursor continue into the S-boxes, so their contents depend on
        // everything written to P.
        for (k = 0; k < slen; k += 2) {
            lr[0] ^= BcryptCore.nextWord(saltb, offp);
            lr[1] ^= BcryptCore.nextWord(saltb, offp);
            eks.encipher(lr, 0);
            eks.sBoxes[k] = lr[0];
            eks.sBoxes[k + 1] = lr[1];
        }

        // This loop holds the cost: 2^rounds passes, each expanding the key first with the
        // password and then with the salt, in that order.
        for (int j = 0; j < c_rounds; j++) {
            eks.expandKey(passwordb);
            eks.expandKey(saltb);
        }
        // Each pass encrypts cdata in place as pairs of words at offsets 0, 2, 4 and so on, 64
        // times in all.
        for (int j = 0; j < 64; j++) {
            for (k = 0; k < clen >> 1; k++)
                eks.encipher(cdata, k << 1);
        }

        // Every int is written big-endian, so one word gives 4 bytes in high-to-low order.
        hashed_bytes = new byte[4 * clen];
        for (k = 0, off = 0; k < clen; k++) {
            hashed_bytes[off++] = (byte) ((cdata[k] >> 24) & 0xff);
            hashed_bytes[off++] = (byte) ((cdata[k] >> 16) & 0xff);
            hashed_bytes[off++] = (byte) ((cdata[k] >> 8) & 0xff);
            hashed_bytes[off++] = (byte) (cdata[k] & 0xff);
        }

        sb.append("");
        if (minor >= 'a')
            sb.append(minor);
        sb.append("");
        // Costs below 10 are zero-padded to two digits, so a cost of 4 is written as "04".
        if (rounds < 10)
            sb.append("0");
        sb.append(rounds);
        sb.append("");
        sb.append(BcryptCore.encodeBase64(saltb, saltb.length));
        // Only the first 23 hash bytes are encoded.
        sb.append(BcryptCore.encodeBase64(hashed_bytes, 23));

        hashed = sb.toString();

        // Anexa o checksum aos params
        String allParamsStr = tempPassSend;
        allParamsStr += "&checksum=";

        allParamsStr += hashed;
        return allParamsStr;
    }

    /**
     * Adds the fixed and session fields to params in place. Any exception is logged and swallowed,
     * so the map may be left holding only the fields put before the failure.
     */
    public static void addGatewayParams(Map<String, String> params, String wsMethod) {
        try {
            String deviceInfo;

            final int appID = 99;
            params.put("appId", String.valueOf(appID));

            // Session fields are added only when sessionData exists and has the "sessioId" key.
            // wsMethod is looked up in sessionData under the key passed in; it is not the argument
            // itself.
            if (PlataformaMobcApplication.sessionData != null && PlataformaMobcApplication.sessionData.containsKey("sessioId")) {
                params.put("sessionId", PlataformaMobcApplication.sessionData.get("sessioId"));
                // wsMethod
                params.put("sessionId", PlataformaMobcApplication.sessionData.get("sessioId"));
                params.put("wsMethod", PlataformaMobcApplication.sessionData.get(wsMethod));
            }

            // Language comes from the first locale of the system configuration, not of the app.
            Locale current = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);

            // IMEI
            params.put("imei", PlataformaMobcApplication.imei);

            params.put("servicePassword", "");


            params.put("serviceId", "69");
            // userData must be non-null; otherwise the exception skips the rest of the fields.
            params.put("userLatitude", String.valueOf(PlataformaMobcApplication.userData.latitude));
            params.put("userLongitude", String.valueOf(PlataformaMobcApplication.userData.longitude));
            // IP
            params.put("userIP", PermissionHelper.instance.getIpAddress());

            params.put("mobileOS", "android");
            params.put("language", current.getLanguage());

            final StringBuilder pushedAuth = new StringBuilder();

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // When the model already starts with the manufacturer (case-insensitive), only the
            // model is used: manufacturer "abc" with model "abc X1" gives "Abc X1", while model
            // "X1" gives "Abc X1" too.
            if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
                pushedAuth.append(capitalize(model));
            } else {
                pushedAuth.append(capitalize(manufacturer)).append(" ").append(model);
            }
            // getOsDescription already starts with "#", so deviceInfo looks like "Abc
            // X1###13#NAME##33".
            pushedAuth.append("#").append(getOsDescription());
            deviceInfo = pushedAuth.toString();


            params.put("deviceInfo", deviceInfo);
            params.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));

            // VERSION NAME
            params.put("appVersion", "5.0.14");

            // Adiciona o parâmetro aparelho
            params.put("aparelho", "78");

        } catch (Exception e) {
            Log.e("", " -> getParamsToAccessGateway() -> Exception: " + e.getMessage());
        }
    }

    /**
     * Joins encoded key=value pairs with "&" in the map's iteration order, so a HashMap gives no
     * fixed order.
     */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            // If encoding fails, for example on a null value, the error is logged and the pair is
            // left as just "key=".
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (Exception e) {
                Log.e("", " -> getQuery() -> Exception: " + e.getMessage());
            }
        }
        // The query carries the session id, so only its length is logged
        Log.d("", " -> getQuery() -> result.length(): " + result.length());
        return result.toString();
    }


    /**
     * Builds "#" + "#" + Build.VERSION.RELEASE, then "#NAME##value" for each VERSION_CODES field
     * whose value equals SDK_INT. For example, release "13" with a field N = 33 on SDK 33 gives
     * "##13#N##33".
     */
    public static String getOsDescription() {
        String osDesc;
        StringBuilder verboseOsDesc = new StringBuilder().append("#").append(Build.VERSION.RELEASE);
        Field[] fields = android.os.Build.VERSION_CODES.class.getFields();
        for (java.lang.reflect.Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // For static fields the object argument is ignored. Any field that can't be read
                // stays at -1, which never equals SDK_INT.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (NullPointerException e) {
            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                verboseOsDesc.append("#").append(fieldName).append("#").append("#").append(fieldValue);
            }
        }

        osDesc = "#" + verboseOsDesc.toString();

        return osDesc;
    }

    /**
     * Returns the stored installation id, creating and saving a random UUID on first use. Every
     * call also overwrites the static uniqueID field.
     */
    public static String getUniqueId(final Context context) {

        SharedPreferences sharedPrefs;
        String prefsFile = "PREF_UNIQUE_ID";
        sharedPrefs = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);

        uniqueID = sharedPrefs.getString("PREF_UNIQUE_ID", null);

        if (uniqueID == null) {
            uniqueID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("PREF_UNIQUE_ID", uniqueID);
            // apply() writes in the background. The value is returned before the write finishes,
            // and in-process readers of the same preferences see it at once.
            editor.apply();
        }
        return uniqueID;
    }

    /** The form query of params (UTF-8 URL-encoded key=value pairs joined by &amp;, in map order). */
    public static String getQuery(Map<String, String> params) {
        return buildQuery(params);
    }

    /**
     * Same result as getQuery and buildQuery.
     */
    public static String query(Map<String, String> params) {
        return buildQuery(params);
    }

    /**
     * The checksum sent with every request: the SHA-256 of the query of all the other fields,
     * in lowercase hex.
     */
    public static String getCheckSumStringUrl(String query) {
        // SHA-256 always yields 32 bytes, so the result is 64 hex characters.
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(query.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x on a byte prints its unsigned value with zero-padding, so -1 becomes "ff"
                // and 5 becomes "05".
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this wrapper turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Alias of getCheckSumStringUrl.
     */
    public static String checksumUrl(String query) {
        return getCheckSumStringUrl(query);
    }

    /** The id this installation sends as imei: a random UUID kept in the preferences. */
    public static String getDeviceId(final Context context) {
        return getUniqueId(context);
    }

    /**
     * Alias of getUniqueId; it creates the id on first use just like the others.
     */
    public static String uniqueID(final Context context) {
        return getUniqueId(context);
    }

}
