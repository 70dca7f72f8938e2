/*
 * Static helpers used across the app. The Parcel writers share a field layout: each field starts
 * with an int header that ORs a caller-chosen id (expected to fit the low 16 bits) with a size in
 * the high 16 bits. Fixed-size values are written inline after the header. Variable-size values
 * use the marker 0xffff and a length that is filled in after the payload is written, so
 * startVarHeader and finishVarHeader must always be called as a pair. The scanner helpers record
 * whether the camera is started in the view's tag, keyed by the view's own id, and the presenter
 * factories check only that their module argument is non-null.
 */
package app.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelStoreOwner;

import br.com.renvavex.bikevitoria.R;

import me.dm7.barcodescanner.core.CameraUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import config.ConfigModule;
import data.DataModule;
import service.ServiceModule;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AppHelper {
    /**
     * Mutable static strings shared across the whole process; all start empty except storedValue,
     * which starts null.
     */
    public static String storedDescription = "";
    public static String storedValue;
    public static String storedText = "";
    public static String storedCode = "";
    public static String storedName = "";
    public static String storedTitle = "";
    /** Set by the liveness screen to a new random id each time it opens. */
    public static String userAgent;
    /**
     * One of four separate AppHelper instances held in static fields; j is the only instance
     * method, so the four differ only by identity.
     */
    public static final AppHelper instance = new AppHelper();
    /**
     * Attribute ids in a fixed order; any code that reads styled attributes by position depends on
     * this order, so inserting or reordering entries shifts every later index.
     */
    public static final int[] viewAttributes = {R.attr.animate_completion, R.attr.animation_duration, R.attr.area_margin, R.attr.border_radius, R.attr.bump_vibration, R.attr.complete_icon, R.attr.icon_margin, R.attr.inner_color, R.attr.outer_color, R.attr.rotate_icon, R.attr.slider_height, R.attr.slider_icon, R.attr.slider_icon_color, R.attr.slider_locked, R.attr.slider_reversed, R.attr.text, R.attr.text_appearance, R.attr.text_color, R.attr.text_size, R.attr.text_style};
    public static final AppHelper secondaryInstance = new AppHelper();
    public static final AppHelper tertiaryInstance = new AppHelper();
    public static final String[] eventNames = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward",
            "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase",
            "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update",
            "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view",
            "ga_extra_parameter", "firebase_campaign"};
    /**
     * Its only entry also appears in eventNames, at index 29.
     */
    public static final String[] impressionEventNames = {"ad_impression"};
    /**
     * Has the same length as eventNames (33) and lines up with it by position, e.g. index 26 pairs
     * session_start with _s; entries 10 to 13 equal their long names, and both index 16 and index
     * 32 hold _cmp, so a lookup from short name back to long name is not one-to-one.
     */
    public static final String[] eventShortNames = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no",
            "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"};
    public static final String[] ecommerceEventNames = {"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};
    public static final AppHelper quaternaryInstance = new AppHelper();
    /**
     * Shared zero-length array; with no elements, no caller can change its contents.
     */
    public static final byte[] emptyBytes = new byte[0];

    /**
     * Size 4 goes in the high 16 bits, so id 3 gives header 0x40003; the boolean is stored as a
     * full int, 1 or 0.
     */
    public static void writeBoolean(Parcel parcel, int params, boolean value) {
        parcel.writeInt(params | 0x40000);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int params, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeBundle(bundle);
        finishVarHeader(parcel, startPos);
    }

    /**
     * The byte is widened to an int with its sign kept, so (byte) -1 is stored as -1 in 4 bytes.
     */
    public static void writeByte(Parcel parcel, int params, byte value) {
        parcel.writeInt(params | 0x40000);
        parcel.writeInt(value);
    }

    /**
     * A null array writes nothing at all, not even a header, so the field is simply absent.
     */
    public static void writeByteArray(Parcel parcel, int params, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeByteArray(bytes);
        finishVarHeader(parcel, startPos);
    }

    /**
     * Writes the array count first, then each inner array in order, all inside one length-prefixed
     * block.
     */
    public static void writeByteArrays(Parcel parcel, int params, byte[][] arrays) {
        if (arrays == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        int count = arrays.length;
        parcel.writeInt(count);
        for (int i = 0; i < count; i++) {
            parcel.writeByteArray(arrays[i]);
        }
        finishVarHeader(parcel, startPos);
    }

    public static void writeFloat(Parcel parcel, int params, float value) {
        parcel.writeInt(params | 0x40000);
        parcel.writeFloat(value);
    }

    /**
     * Unlike writeFloat, a null value omits the field instead of writing a header.
     */
    public static void writeFloatObject(Parcel parcel, int params, Float value) {
        if (value == null) {
            return;
        }
        parcel.writeInt(params | 0x40000);
        parcel.writeFloat(value);
    }

    public static void writeBinder(Parcel parcel, int params, IBinder binder) {
        if (binder == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeStrongBinder(binder);
        finishVarHeader(parcel, startPos);
    }

    public static void writeInt(Parcel parcel, int params, int value) {
        parcel.writeInt(params | 0x40000);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int params, int[] arr) {
        if (arr == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeIntArray(arr);
        finishVarHeader(parcel, startPos);
    }

    /**
     * Boxed variant: null omits the field; otherwise the result is the same as writeInt.
     */
    public static void writeIntegerObject(Parcel parcel, int params, Integer value) {
        if (value == null) {
            return;
        }
        writeInt(parcel, params, value);
    }

    /**
     * A long takes 8 bytes, so the size field is 8: id 5 gives header 0x80005.
     */
    public static void writeLong(Parcel parcel, int params, long value) {
        parcel.writeInt(params | 0x80000);
        parcel.writeLong(value);
    }

    /**
     * The flags in i are passed straight to writeToParcel; the object's own bytes become the
     * length-prefixed payload.
     */
    public static void writeParcelable(Parcel parcel, int params, Parcelable parcelable, int i) {
        if (parcelable == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcelable.writeToParcel(parcel, i);
        finishVarHeader(parcel, startPos);
    }

    public static void writeString(Parcel parcel, int params, String str) {
        if (str == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeString(str);
        finishVarHeader(parcel, startPos);
    }

    public static void writeStringArray(Parcel parcel, int params, String[] strArr) {
        if (strArr == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeStringArray(strArr);
        finishVarHeader(parcel, startPos);
    }

    public static void writeStringList(Parcel parcel, int params, List<String> list) {
        if (list == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeStringList(list);
        finishVarHeader(parcel, startPos);
    }

    /**
     * Writes the element count, then for each element either a single 0 for null or a length
     * followed by that element's payload, via writeParcelableInner.
     */
    public static void writeParcelableArray(Parcel parcel, int params, Parcelable[] objects, int i) {
        if (objects == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        int count = objects.length;
        parcel.writeInt(count);
        for (int i2 = 0; i2 < count; i2++) {
            Parcelable parcelable = objects[i2];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableInner(parcel, parcelable, i);
            }
        }
        finishVarHeader(parcel, startPos);
    }

    /**
     * Same layout as writeParcelableArray, except that the flags passed to each element are always
     * 0.
     */
    public static void writeParcelableList(
            Parcel parcel,
            int params,
            List<? extends Parcelable> list
    ) {
        if (list == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable parcelable = list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableInner(parcel, parcelable, 0);
            }
        }
        finishVarHeader(parcel, startPos);
    }

    // Writes the field header with a placeholder length and returns the position where the payload starts.
    public static int startVarHeader(Parcel parcel, int params) {
        // All ones in the high 16 bits marks a length-prefixed field: id 2 gives header
        // 0xffff0002.
        parcel.writeInt(params | 0xffff0000);
        // Placeholder that finishVarHeader overwrites with the payload length.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Back-fills the payload length written as placeholder by startVarHeader.
    public static void finishVarHeader(Parcel parcel, int startPos) {
        // The length is measured from the returned start position to the current end. For example,
        // startPos 8 followed by a payload ending at 28 puts 20 at offset 4, then moves back to 28
        // so later writes append.
        int pos = parcel.dataPosition();
        parcel.setDataPosition(startPos - 4);
        parcel.writeInt(pos - startPos);
        parcel.setDataPosition(pos);
    }

    /**
     * Writes a placeholder int, then the object's payload, then goes back and overwrites the
     * placeholder with the payload size. For example, if the placeholder sits at 100 and the
     * payload runs from 104 to 116, offset 100 gets 12 and writing resumes at 116.
     */
    public static void writeParcelableInner(
            Parcel parcel,
            Parcelable parcelable,
            int i
    ) {
        int pos1 = parcel.dataPosition();
        parcel.writeInt(1);
        int pos2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, i);
        int pos3 = parcel.dataPosition();
        parcel.setDataPosition(pos1);
        parcel.writeInt(pos3 - pos2);
        parcel.setDataPosition(pos3);
    }

    /**
     * Both bounds are inclusive and the value is returned unchanged, so the check can wrap an
     * expression. For example, checkInRange(11, 0, 10, "x") throws "x is out of range of [0, 10]
     * (too high)"; Locale.US keeps the digits ASCII.
     */
    public static int checkInRange(int value, int lowerInclusive, int upperInclusive,
                                   String name) {
        if (value < lowerInclusive) {
            String message = String.format(Locale.US,
                    "%s is out of range of [%d, %d] (too low)", name, lowerInclusive, upperInclusive);
            throw new IllegalArgumentException(message);
        } else if (value > upperInclusive) {
            String message = String.format(Locale.US,
                    "%s is out of range of [%d, %d] (too high)", name, lowerInclusive, upperInclusive);
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Stops the scanner, then opens the default camera and releases it at once, so the device
     * camera ends up released even if the scanner still held it.
     */
    public static final void releaseCamera(ZXingScannerView $this$releaseCamera) {
        Camera camera = null;
        // Quitting the thread and clearing it makes startCamera create a new one on the next start.
        $this$releaseCamera.stopCamera();
        // When no default id is found (-1), the no-argument Camera.open() is used instead.
        int cameraId = CameraUtils.getDefaultCameraId();
        try {
            if (cameraId == -1) {
                camera = Camera.open();
            } else {
                camera = Camera.open(cameraId);
            }
        } catch (Exception ignored) {
        }
        // A failed open is swallowed above and leaves camera null, so the release is skipped and
        // the view is still marked as stopped.
        if (camera != null) {
            camera.release();
        }
        // Resets the flag that setupScanner sets and isCameraStarted reads; the key is the view's
        // own id.
        $this$releaseCamera.setTag($this$releaseCamera.getId(), Boolean.FALSE);
    }

    /**
     * On devices without the camera flash feature the call does nothing rather than reaching
     * setFlash.
     */
    public static final void setFlashIfSupported(ZXingScannerView $this$setFlashIfSupported, Context context, boolean flag) {
        if (AppHelper.hasFlashFeature($this$setFlashIfSupported, context)) {
            $this$setFlashIfSupported.setFlash(flag);
        }
    }

    /**
     * getChildAt returns null for an out-of-range index, so that case becomes an exception
     * carrying the size. For example, index 5 with 3 children gives "Index: 5, Size: 3".
     */
    public static final View getChildAtOrThrow(ViewGroup $this$getChildAtOrThrow, int index) {
        View view = $this$getChildAtOrThrow.getChildAt(index);
        if (view == null) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + $this$getChildAtOrThrow.getChildCount());
        }
        return view;
    }

    /**
     * Linear search where the first attribute with an exactly equal name wins; returns null when
     * none matches, and s must not be null.
     */
    public static String getAttributeValueByName(XmlPullParser parser, String s) {
        for (int i1 = 0; i1 < parser.getAttributeCount(); i1++) {
            if (s.equals(parser.getAttributeName(i1))) {
                return parser.getAttributeValue(i1);
            }
        }
        return null;
    }

    /**
     * A missing tag (scanner never started) reads as false; the value is true only between
     * setupScanner and releaseCamera.
     */
    public static final boolean isCameraStarted(ZXingScannerView $this$isCameraStarted) {
        Boolean bl2 = (Boolean) $this$isCameraStarted.getTag($this$isCameraStarted.getId());
        return bl2 != null ? bl2 : false;
    }

    /**
     * The answer comes from the system feature list alone, so it is the same for every scanner
     * view.
     */
    public static final boolean hasFlashFeature(ZXingScannerView $this$hasFlashFeature, Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    /**
     * Event type 2 is XmlPullParser.START_TAG; the name comparison is case-sensitive.
     */
    public static boolean isStartTagNamed(XmlPullParser parser, String s) throws XmlPullParserException {
        int i1 = parser.getEventType();
        return (i1 == 2) && (parser.getName().equals(s));
    }

    // Replaces accented vowels and the cedilla with plain letters, then lowercases the result.
    public static final String stripAccents(String text) {
        // Lines up by index with patterns, so patterns[k] matches are replaced with
        // replacements[k].
        String[] replacements = {"a", "e", "i", "o", "u", "c"};
        Pattern[] patterns = new Pattern[6];
        // The case flags make each class match uppercase letters too, always replaced by the
        // lowercase letter; "São José" becomes "Sao Jose" and then "sao jose".
        patterns[0] = Pattern.compile("[\u00e2\u00e3\u00e1\u00e0\u00e4]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        patterns[1] = Pattern.compile("[\u00e9\u00e8\u00ea\u00eb]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        patterns[2] = Pattern.compile("[\u00ed\u00ec\u00ee\u00ef]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        patterns[3] = Pattern.compile("[\u00f3\u00f2\u00f4\u00f5\u00f6]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        patterns[4] = Pattern.compile("[\u00fa\u00f9\u00fb\u00fc]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        patterns[5] = Pattern.compile("[\u00e7]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        for (int index = 0; index < 6; index++) {
            text = patterns[index].matcher(text).replaceAll(replacements[index]);
        }
        return text.toLowerCase();
    }

    public static final void setupScanner(ZXingScannerView $this$startCamera, Context context) {
        // Colour ints in ARGB form: -65536 is 0xFFFF0000 and -256 is 0xFFFFFF00, both fully
        // opaque.
        $this$startCamera.setBorderColor(-65536);
        $this$startCamera.setLaserColor(-256);
        $this$startCamera.setAutoFocus(true);
        $this$startCamera.setRotation(0.0F);
        // Case-insensitive match on the manufacturer string; only those devices get the looser
        // aspect tolerance, and all others keep the view's default.
        if (kotlin.text.StringsKt.equals(Build.MANUFACTURER, "HUAWEI", true)) {
            $this$startCamera.setAspectTolerance(0.5F);
        }
        int cameraId = CameraUtils.getDefaultCameraId();
        // Opening is posted to the looper of the scanner's camera thread, so it runs off the calling
        // thread.
        $this$startCamera.startCamera(cameraId);
        // The flag is set as soon as startCamera returns, so isCameraStarted reports true from
        // then on.
        $this$startCamera.setTag($this$startCamera.getId(), Boolean.TRUE);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The message passes through String.valueOf, so a null message becomes the text "null".
     */
    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * Zero passes; the value is returned so the check can be used inline.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * Returns the same reference so it can wrap an argument inline; a null message becomes "null".
     */
    public static Object checkNotNull(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void checkState(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Expects min <= max. For example, clamp(15, 0, 10) returns 10 and clamp(-3, 0, 10) returns 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
        // Replaces any owner stored earlier under the same tag key on this view.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

    /**
     * Wall-clock milliseconds, which can jump if the device clock is changed.
     */
    public long j() {
        return System.currentTimeMillis();
    }

    /** The session presenter (session check, log out) of a component's session module. */
    public static session.SessionPresenter createEncoder(ServiceModule sessionModule) {
        // The module is only checked for null and is otherwise not read, so each call builds a new
        // presenter.
        Objects.requireNonNull(sessionModule);
        return new session.SessionPresenterImpl();
    }

    /**
     * Delegates to createEncoder, so every call returns a fresh presenter with no caching.
     */
    public static session.SessionPresenter createSessionPresenter(ServiceModule sessionModule) {
        return createEncoder(sessionModule);
    }

    /**
     * Another name for createEncoder with the same null check and a new instance per call.
     */
    public static session.SessionPresenter provideSession(ServiceModule sessionModule) {
        return createEncoder(sessionModule);
    }

    /**
     * Another name for createEncoder with the same null check and a new instance per call.
     */
    public static session.SessionPresenter provideSessionPresenter(ServiceModule sessionModule) {
        return createEncoder(sessionModule);
    }

    /** The card presenter (list, add, remove, main card) of a component's card module. */
    public static app.creditcard.CreditCardPresenter createCodec(ConfigModule creditCardModule) {
        // Each call builds a new presenter with a new interactor; the module only has to be
        // non-null.
        Objects.requireNonNull(creditCardModule);
        return new app.creditcard.CreditCardPresenterImpl(new app.creditcard.CreditCardInteractorImpl());
    }

    /** The history presenter (statement, rides, purchases) of a component's history module. */
    public static app.history.HistoryPresenter createSerializer(ServiceModule historyModule) {
        // Each call builds a new presenter with a new interactor; the module only has to be
        // non-null.
        Objects.requireNonNull(historyModule);
        return new app.history.HistoryPresenterImpl(new app.history.HistoryInteractorImpl());
    }

    /**
     * Delegates to createSerializer, so a new presenter and interactor are built on every call.
     */
    public static app.history.HistoryPresenter createHistoryPresenter(ServiceModule historyModule) {
        return createSerializer(historyModule);
    }

    /** The user-refresh presenter of a component's profile module. */
    public static app.login4.PresenterContract createUserUpdatePresenter(DataModule profileModule) {
        // The module only has to be non-null; a fresh presenter and interactor are made per call.
        Objects.requireNonNull(profileModule);
        return new app.login4.LoginPresenter(new app.login4.LoginInteractorImpl());
    }

    /** The bike tickets presenter (passes, rates, limits) of a component's ticket module. */
    public static app.login.RateView createReader(DataModule ticketModule) {
        // The module only has to be non-null; each call returns a new presenter backed by a new
        // interactor.
        Objects.requireNonNull(ticketModule);
        return new app.login.LoginPresenter(new app.login.LoginInteractor());
    }
}
