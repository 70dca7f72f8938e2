package app.network;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

import app.payment.UrlUtils;

/**
 * Starts the form of a server call: the gateway fields every request carries (appId, sessionId,
 * the wsMethod the session gave for the call's wsN code, imei, device and position fields; see
 * {@link UrlUtils#addGatewayParams}). The caller adds its own fields, then the checksum.
 */
public final class ParamsFactory {

    private ParamsFactory() {
    }

    public static HashMap<String, String> createParams(String wsCode) {
        HashMap<String, String> params = new FormParams();
        UrlUtils.addGatewayParams(params, wsCode);
        return params;
    }

    public static HashMap<String, String> create(String wsCode) {
        return createParams(wsCode);
    }

    public static HashMap<String, String> buildParams(String wsCode) {
        return createParams(wsCode);
    }

    public static HashMap<String, String> baseParams(String wsCode) {
        return createParams(wsCode);
    }

    public static HashMap<String, String> build(String wsCode) {
        return createParams(wsCode);
    }

    /** Starts a toString: the five parts appended in order. */
    public static StringBuilder startBuilder(String a, Object b, String c, Object d, String e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a).append(b).append(c).append(d).append(e);
        return sb;
    }

    /** Writes a present-flag and a double, as the nullable double fields of the models are parcelled. */
    public static void writeDouble(Parcel out, int flag, double value) {
        out.writeInt(flag);
        out.writeDouble(value);
    }

    /**
     * A form: a field put without a value is sent empty (a form field cannot be null).
     */
    static final class FormParams extends HashMap<String, String> {
        @Override
        public String put(String key, String value) {
            return super.put(key, value == null ? "" : value);
        }

        @Override
        public void putAll(Map<? extends String, ? extends String> map) {
            for (Map.Entry<? extends String, ? extends String> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }
}
