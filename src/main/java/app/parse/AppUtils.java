/*
 * Static helpers that keep no state of their own: null checks for a preference editor and for zero
 * ints, string and map builders, a Parcel writer for a boolean, typed getters that read one
 * PaymentOption entry each with a fixed default, and switch tables that turn small int codes into
 * other codes, sizes or names. Results depend only on the arguments and the objects they reach, so
 * the methods can be called in any order. Every table except toStatusName throws a
 * NullPointerException for a code it does not list.
 */
package app.parse;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Range;

import java.util.HashMap;

import di.ValueProvider;

import options.PaymentOption;
import options.RequestSettings;
import options.SessionSettings;

import util.Checks;

import selection.DeviceSelector;

public final class AppUtils {

    /**
     * The preferences are checked first and the editor second, each with its own message. The
     * editor comes back uncommitted, so changes made through it persist only once the caller calls
     * apply or commit.
     */
    public static SharedPreferences.Editor editPreference(SharedPreferences sharedPreferences,
            String message, String edit) {
        Checks.checkNotNull(sharedPreferences, message);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Checks.checkNotNull(editor, edit);
        return editor;
    }

    /**
     * This appends to the caller's builder, not a new one, so any earlier text stays in front: a
     * builder holding "a", given "b" and "c", returns "abc" and still holds it afterwards.
     */
    public static String appendTwo(StringBuilder builder, String h1, String h2) {
        builder.append(h1);
        builder.append(h2);
        return builder.toString();
    }

    /**
     * Works like appendTwo with four parts, which are added in argument order after whatever the
     * builder already holds.
     */
    public static String appendFour(StringBuilder builder, String h1, String h2, String h3, String h4) {
        builder.append(h1);
        builder.append(h2);
        builder.append(h3);
        builder.append(h4);
        return builder.toString();
    }

    /**
     * Returns a new, mutable raw HashMap with exactly one entry, from the class to its provider.
     */
    public static HashMap singleMap(Class aClass, ValueProvider provider) {
        HashMap hashMap = new HashMap();
        hashMap.put(aClass, provider);
        return hashMap;
    }

    /**
     * Zero is treated as a missing value. For 0, a NullPointerException is built with text from
     * Checks.nullMessage, handed to Checks.sanitizeStackTrace with the Checks class name, and
     * thrown. Any other value, negatives included, returns with no effect.
     */
    public static void throwIfZero(int i, String message) {
        if (i == 0) {
            NullPointerException exception = new NullPointerException(Checks.nullMessage(message));
            Checks.sanitizeStackTrace(exception, Checks.class.getName());
            throw exception;
        }
    }

    /**
     * Each value comes before its key in the parameter list, and value1 even comes before the map.
     * Entries are put from 1 to 4 with the ints boxed, so a repeated key keeps the later value: if
     * key1 equals key3, the map ends with value3.
     */
    public static void fillMap(int value1, HashMap hashMap, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        hashMap.put(key3, value3);
        hashMap.put(key4, value4);
    }

    // Writes the header followed by the flag as 1 or 0.
    public static void writeBoolean(Parcel parcel, int header, Boolean value) {
        // The header is written before value is unboxed, so a null Boolean throws only after the
        // header int is already in the parcel.
        parcel.writeInt(header);
        parcel.writeInt(value.booleanValue() ? 1 : 0);
    }

    // --- PaymentOption Getters ---

    public static DeviceSelector getSelector(PaymentOption paymentOption) {
        // Each getter asks retrieveOption for one PaymentOption key and passes a default. That
        // default is null for the object options, 0 for the priority and Boolean.FALSE for the
        // flag.
        return paymentOption.retrieveOption(PaymentOption.OPTION_SELECTOR, null);
    }

    public static RequestSettings.Unpacker getRequestUnpacker(PaymentOption paymentOption) {
        return paymentOption.retrieveOption(PaymentOption.OPTION_REQUEST_UNPACKER, null);
    }

    public static RequestSettings getRequestSettings(PaymentOption paymentOption) {
        return paymentOption.retrieveOption(PaymentOption.OPTION_REQUEST_SETTINGS, null);
    }

    public static SessionSettings getSessionSettings(PaymentOption paymentOption) {
        return paymentOption.retrieveOption(PaymentOption.OPTION_SESSION_SETTINGS, null);
    }

    public static SessionSettings.Unpacker getSessionUnpacker(PaymentOption paymentOption) {
        return paymentOption.retrieveOption(PaymentOption.OPTION_SESSION_UNPACKER, null);
    }

    public static int getIntOption(PaymentOption paymentOption) {
        // The result is cast to Integer and then unboxed to int, so whatever is stored under the
        // priority key must be an Integer.
        Integer valueOf = (Integer) paymentOption.retrieveOption(PaymentOption.OPTION_PRIORITY, 0);
        return valueOf;
    }

    public static Range getRangeOption(PaymentOption paymentOption) {
        return paymentOption.retrieveOption(PaymentOption.OPTION_RANGE, null);
    }

    public static boolean getBooleanOption(PaymentOption paymentOption) {
        // Same pattern for the flag: the stored entry must be a Boolean, and it is unboxed to a
        // primitive.
        Boolean valueOf = (Boolean) paymentOption.retrieveOption(PaymentOption.OPTION_FLAG, Boolean.FALSE);
        return valueOf;
    }

    // --- Mapping Utilities ---

    public static int toMappedCode(int id) {
        // Permutes 1, 2, 3 into 3, 1, 2, so for example 2 maps to 1. throw null raises a
        // NullPointerException for any other id, 0 included.
        switch (id) {
            case 1:
                return 3;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                throw null;
        }
    }

    public static int toSizeLimit(int size) {
        // Input 1 gives 96, 2 gives 384 and 3 gives -1, where -1 is a normal result and not an
        // error. Any other size throws a NullPointerException.
        switch (size) {
            case 1:
                return 96;
            case 2:
                return 384;
            case 3:
                return -1;
            default:
                throw null;
        }
    }

    public static String toMimeType(int format) {
        // Uses the same 1-to-5 numbering as toExtension, so code 4 gives application/pdf here and
        // PDF there. Any other code throws a NullPointerException.
        switch (format) {
            case 1: return "image/png"; // PNG
            case 2: return "image/jpg"; // JPG
            case 3: return "image/jpeg"; // JPEG
            case 4: return "application/pdf"; // PDF
            case 5: return "image/heif"; // HEIF
            default:
                throw null;
        }
    }

    public static String toLevelName(int level) {
        // Codes 1 to 5 each map to one level name. Anything outside that range, such as 0 or 6,
        // throws a NullPointerException.
        switch (level) {
            case 1: return "DEBUG";
            case 2: return "INFO";
            case 3: return "WARNING";
            case 4: return "ERROR";
            case 5: return "OTHER";
            default:
                throw null;
        }
    }

    public static String toStatusName(int level) {
        // This is the only table that never throws. Codes 1 to 4 return a name, and every other
        // int, 0 and negatives included, reaches the default.
        switch (level) {
            case 1: return "OK";
            case 2: return "TRANSIENT_ERROR";
            case 3: return "FATAL_ERROR";
            case 4: return "INVALID_PAYLOAD";
            default:
                return "null"; // unknown values map to the text "null"
        }
    }

    public static String toScreenName(int level) {
        // Codes run without gaps from 1 to 75, one name each. A code outside that range, such as 0
        // or 76, throws a NullPointerException, so a new screen needs its own case before it can
        // be named.
        switch (level) {
            case 1: return "ADD_CARD";
            case 2: return "HOME";
            case 3: return "HOME_PROJECT";
            case 4: return "RELEASE_BIKE";
            case 5: return "ZAE_CONFIRM_SALE";
            case 6: return "ZAE_CONFIRM_SALE_TITLE";
            case 7: return "ZAE_CONFIRM_ACTIVATION";
            case 8: return "BIKE_CONFIRM_SALE";
            case 9: return "DETACHED_RATE";
            case 10: return "DISCOUNTED_RATE";
            case 11: return "EDIT_PROFILE";
            case 12: return "OUTSIDE_AREA";
            case 13: return "IRREGULARITY_NOTICE";
            case 14: return "PAYMENT_OPTION";
            case 15: return "PARKING_OPTION";
            case 16: return "CARD_PARK";
            case 17: return "CARD_RENEW";
            case 18: return "CARD_FINISH";
            case 19: return "PAYMENT_METHOD";
            case 20: return "CARD_RENEWAL_ON";
            case 21: return "MENU_PARK";
            case 22: return "MENU_USAGE";
            case 23: return "MENU_MOBC";
            case 24: return "MENU_BIKE";
            case 25: return "CARD_ACTIVATION_RENEW";
            case 26: return "WEB";
            case 27: return "URI";
            case 28: return "POPUP";
            case 29: return "VIDEO";
            case 30: return "TEXT";
            case 31: return "REPORT_PROBLEM";
            case 32: return "CARD_ACTIVATION_NEWTICKET";
            case 33: return "CARD_ACTIVATION_TITLE";
            case 34: return "PARK_MARKER_LABEL";
            case 35: return "PARK_RATE_NULL";
            case 36: return "PAYMENT_SLIP_SCREEN";
            case 37: return "BUY_CREDIT";
            case 38: return "BUY_CREDIT_LABEL";
            case 39: return "BIKE_CARD_AVULSO";
            case 40: return "INTRO_LABEL";
            case 41: return "BIKE_CARD_ASSINATURA";
            case 42: return "BIKE_FINISH";
            case 43: return "BIKE_OPEN";
            case 44: return "AVULSO_RATE";
            case 45: return "AUTOMATIC_RENOVATION";
            case 46: return "ALARM_INFO";
            case 47: return "REPORTED_PROBLEM";
            case 48: return "PAYMENT_METHOD_BIKE";
            case 49: return "BUY_PASS_BIKE";
            case 50: return "BUTTON_USE_HISTORY";
            case 51: return "BUTTON_BUY_HISTORY";
            case 52: return "BUTTON_MESSAGES";
            case 53: return "BUTTON_SUPPORT";
            case 54: return "BUTTON_BUY_PASS";
            case 55: return "BUTTON_TRIP";
            case 56: return "BUTTON_REPORT_PROBLEMS";
            case 57: return "BUTTON_PAYMENT_FARES";
            case 58: return "BUTTON_PROMOTIONALL_CODE";
            case 59: return "BUTTON_BALANCE";
            case 60: return "BUTTON_ABOUT_PROJECT";
            case 61: return "BUTTON_FAQ";
            case 62: return "BUTTON_IRREGULARITY";
            case 63: return "BUTTON_IRREGULARITY_HISTORY";
            case 64: return "NO_PASS_POPUP";
            case 65: return "BUTTON_ADD_BALANCE";
            case 66: return "PIX_TITLE";
            case 67: return "BUTTON_ADD_NEW_CARD";
            case 68: return "CARD_TITLE";
            case 69: return "BUTTON_ADD_CARD";
            case 70: return "CARD_NAME_TEXT";
            case 71: return "CARD_NUMBER_TEXT";
            case 72: return "ADD_CARD_DESCRIPTION";
            case 73: return "CARD_LEGEND";
            case 74: return "BUTTON_VIEW_PDV";
            case 75: return "CVV_TITLE";
            default:
                throw null;
        }
    }

    public static int toMaxSize(int size) {
        // Agrees with toSizeLimit on codes 1 and 3 (96 and -1) but returns 512 instead of 384 for
        // code 2, so the two tables are not interchangeable.
        switch (size) {
            case 1: return 96;
            case 2: return 512;
            case 3: return -1;
            default:
                throw null;
        }
    }

    public static String toExtension(int format) {
        // Returns upper-case names for the same 1-to-5 codes that toMimeType uses. Any other code
        // throws a NullPointerException.
        switch (format) {
            case 1: return "PNG";
            case 2: return "JPG";
            case 3: return "JPEG";
            case 4: return "PDF";
            case 5: return "HEIF";
            default:
                throw null;
        }
    }
}
