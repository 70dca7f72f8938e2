package app.util;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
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

import cb.p2_2;
import cb.q2_2;

import ci.e;
import ci.f_2;

import ee.h_2;

import hb.n9_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import jb.a1_2;
import jb.a2_2;
import jb.a3_2;
import jb.a4_2;
import jb.a5_2;
import jb.b0_2;
import jb.b1_2;
import jb.b2_2;
import jb.b3_2;
import jb.b4_2;
import jb.b5_2;
import jb.c0_2;
import jb.c1_2;
import jb.c2_2;
import jb.c3_2;
import jb.c5_2;
import jb.d1_2;
import jb.d2_2;
import jb.d3;
import jb.d4_2;
import jb.d5_2;
import jb.e1_2;
import jb.e2_2;
import jb.e3_2;
import jb.e4_2;
import jb.e5_2;
import jb.f0_2;
import jb.f1_2;
import jb.f2_2;
import jb.f3_2;
import jb.f5_2;
import jb.g0_2;
import jb.g1_2;
import jb.g2_2;
import jb.g3_2;
import jb.g5_2;
import jb.h0_2;
import jb.h1_2;
import jb.h2_2;
import jb.h3_2;
import jb.h4;
import jb.h5_2;
import jb.i0_2;
import jb.i1_2;
import jb.i2_2;
import jb.i3_2;
import jb.i4_2;
import jb.i5_2;
import jb.j0_2;
import jb.j3_2;
import jb.j4_2;
import jb.j5_2;
import jb.k0;
import jb.k1_2;
import jb.k2_2;
import jb.k3_2;
import jb.k4_2;
import jb.k5_2;
import jb.l0_2;
import jb.l1_2;
import jb.l2_2;
import jb.l3_2;
import jb.l5_2;
import jb.m0_2;
import jb.m1_2;
import jb.m2_2;
import jb.m3_2;
import jb.m4_2;
import jb.m5_2;
import jb.n0_2;
import jb.n1_2;
import jb.n2_2;
import jb.n3_2;
import jb.n4_2;
import jb.n5_2;
import jb.o0;
import jb.o1_2;
import jb.o2_2;
import jb.o3_2;
import jb.o4_2;
import jb.o5_2;
import jb.o_2;
import jb.p0_2;
import jb.p1_2;
import jb.p3_2;
import jb.p4_2;
import jb.q0_2;
import jb.q1;
import jb.q3_2;
import jb.q4_2;
import jb.q5_2;
import jb.r0_2;
import jb.r1_2;
import jb.r2_2;
import jb.r3_2;
import jb.r4_2;
import jb.r5_2;
import jb.s0_2;
import jb.s1_2;
import jb.s2_2;
import jb.s3_2;
import jb.s4_2;
import jb.s5_2;
import jb.t0;
import jb.t1_2;
import jb.t2_2;
import jb.t3_2;
import jb.t4_2;
import jb.u0_2;
import jb.u1_2;
import jb.u2_2;
import jb.u3_2;
import jb.u4_2;
import jb.u5;
import jb.v0;
import jb.v1;
import jb.v2_2;
import jb.v3_2;
import jb.v4_2;
import jb.w0_2;
import jb.w1;
import jb.w2_2;
import jb.w3_2;
import jb.w4_2;
import jb.w_2;
import jb.x0_2;
import jb.x1_2;
import jb.x3_2;
import jb.x4_2;
import jb.y0_2;
import jb.y1_2;
import jb.y2_2;
import jb.y3_2;
import jb.y4_2;
import jb.y_2;
import jb.z0_2;
import jb.z1_2;
import jb.z2_2;
import jb.z3_2;
import jb.z4_2;
import jb.z_2;

import jd.g_2;

import app.codec.i9_2;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import s.s_2;

import u.e0_2;
import u.i;
import u.p_2;
import u.q_2;
import u.r_2;
import u.t_2;
import u.u_2;
import u.v_2;
import u.x_2;

import ub.j2;

import app.login4.a0_2;
import app.login4.d0_2;

import y.j1_2;

public final class AppHelper implements g_2, fh.a_2, h_2, j2, va.a_2 {
    public static String storedDescription = "";
    /**
     * storedValue starts as null, while the other stored strings start empty.
     */
    public static String storedValue;
    public static String storedText = "";
    public static String storedCode = "";
    public static String storedName = "";
    public static String storedTitle = "";
    public static final AppHelper instance = new AppHelper();
    public static final v.d_2 conditionFalse = new v.d_2("CONDITION_FALSE", 1);
    public static final p2_2 parserFactory = new p2_2();
    public static final q2_2 writerFactory = new q2_2();
    /**
     * The order of viewAttributes fixes the indexes into a TypedArray obtained with it. Reordering
     * it shifts every index.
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
    public static final String[] impressionEventNames = {"ad_impression"};
    /**
     * eventNames and eventShortNames are paired by index and hold 33 entries each. Adding or
     * removing one entry needs the same change at the same index in the other. "_cmp" sits at
     * index 16 and at index 32, so a lookup from "_cmp" can yield only one of the two long names.
     * The four app_store_* names are identical in both arrays.
     */
    public static final String[] eventShortNames = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no",
            "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"};
    public static final String[] ecommerceEventNames = {"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};
    public static final AppHelper quaternaryInstance = new AppHelper();
    /**
     * A zero-length array has nothing to modify, so one instance can be shared.
     */
    public static final byte[] emptyBytes = new byte[0];

    public static void writeBoolean(Parcel parcel, int params, boolean value) {
        // The header keeps the field id in the low 16 bits and the payload size in the high 16.
        // 0x40000 is 4 << 16, for the 4-byte int that follows. params must fit in 16 bits, or it
        // overwrites the size.
        parcel.writeInt(params | 0x40000);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int params, Bundle bundle) {
        // A null value writes nothing, not even a header, so the field is simply absent from the
        // parcel. The other nullable writers below behave the same way.
        if (bundle == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeBundle(bundle);
        finishVarHeader(parcel, startPos);
    }

    public static void writeByte(Parcel parcel, int params, byte value) {
        parcel.writeInt(params | 0x40000);
        // The byte is widened and written as a full int, so the header's 4-byte size still holds.
        parcel.writeInt(value);
    }

    public static void writeByteArray(Parcel parcel, int params, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        parcel.writeByteArray(bytes);
        finishVarHeader(parcel, startPos);
    }

    public static void writeByteArrays(Parcel parcel, int params, byte[][] arrays) {
        if (arrays == null) {
            return;
        }
        int startPos = startVarHeader(parcel, params);
        int count = arrays.length;
        // The count comes first and each array follows it, all inside one length-prefixed field.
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

    public static void writeIntegerObject(Parcel parcel, int params, Integer value) {
        if (value == null) {
            return;
        }
        android.support.v4.media.a_2.m(parcel, params | 0x40000, value);
    }

    public static void writeLong(Parcel parcel, int params, long value) {
        // 0x80000 is 8 << 16, the size of the long that follows.
        parcel.writeInt(params | 0x80000);
        parcel.writeLong(value);
    }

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
                // A null element is written as a single 0 with no payload, so the element count
                // written above stays correct.
                parcel.writeInt(0);
            } else {
                writeParcelableInner(parcel, parcelable, i);
            }
        }
        finishVarHeader(parcel, startPos);
    }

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
                // List elements are always written with flags 0, while writeParcelableArray passes
                // its flags through.
                writeParcelableInner(parcel, parcelable, 0);
            }
        }
        finishVarHeader(parcel, startPos);
    }

    // Writes the field header with a placeholder length and returns the position where the payload starts.
    public static int startVarHeader(Parcel parcel, int params) {
        // Setting the high half to 0xffff marks that the payload length follows as its own int
        // instead of being packed into the header. The 0 written next is the placeholder that
        // finishVarHeader overwrites.
        parcel.writeInt(params | 0xffff0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Back-fills the payload length written as placeholder by startVarHeader.
    public static void finishVarHeader(Parcel parcel, int startPos) {
        int pos = parcel.dataPosition();
        // startPos - 4 is the placeholder int. Example: header at 0, placeholder at 4, startPos 8.
        // A 12-byte payload ends at 20, so 12 is written at position 4 and the position goes back
        // to 20.
        parcel.setDataPosition(startPos - 4);
        parcel.writeInt(pos - startPos);
        parcel.setDataPosition(pos);
    }

    public static void writeParcelableInner(
            Parcel parcel,
            Parcelable parcelable,
            int i
    ) {
        int pos1 = parcel.dataPosition();
        // The 1 is only a placeholder. It is replaced by the byte length of the element's payload
        // once writeToParcel has run.
        parcel.writeInt(1);
        int pos2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, i);
        int pos3 = parcel.dataPosition();
        parcel.setDataPosition(pos1);
        parcel.writeInt(pos3 - pos2);
        parcel.setDataPosition(pos3);
    }

    public static int checkInRange(int value, int lowerInclusive, int upperInclusive,
                                   String name) {
        // Both bounds are inclusive. Locale.US keeps the numbers in the message formatted the same
        // whatever the default locale.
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

    public static final void releaseCamera(ZXingScannerView $this$releaseCamera) {
        // The preview is stopped and its references cleared before the camera it uses is released.
        f_2 cameraWrapper = $this$releaseCamera.q;
        Camera camera = null;
        if (cameraWrapper != null) {
            $this$releaseCamera.r.f();
            ci.d_2 preview = $this$releaseCamera.r;
            preview.q = null;
            preview.w = null;
            $this$releaseCamera.q.a.release();
            $this$releaseCamera.q = null;
        }
        // Quitting the thread and clearing u makes startCamera create a new one on the next start.
        HandlerThread cameraThread = $this$releaseCamera.u;
        if (cameraThread != null) {
            cameraThread.quit();
            $this$releaseCamera.u = null;
        }
        // A camera is opened and released again here. Any failure to open is swallowed, so this
        // step never throws. Camera.open() with no id returns null when there is no back-facing
        // camera, hence the null check.
        int cameraId = e.a();
        try {
            if (cameraId == -1) {
                camera = Camera.open();
            } else {
                camera = Camera.open(cameraId);
            }
        } catch (Exception ignored) {
        }
        if (camera != null) {
            camera.release();
        }
        // The view's own id is the tag key that isCameraStarted reads. The view therefore needs an
        // id, and no other code may store a tag under that key.
        $this$releaseCamera.setTag($this$releaseCamera.getId(), Boolean.FALSE);
    }

    public static final void setFlashIfSupported(ZXingScannerView $this$setFlashIfSupported, Context context, boolean flag) {
        if (AppHelper.hasFlashFeature($this$setFlashIfSupported, context)) {
            $this$setFlashIfSupported.setFlash(flag);
        }
    }

    public static final View getChildAtOrThrow(ViewGroup $this$getChildAtOrThrow, int index) {
        // getChildAt returns null for an out-of-range index. That null becomes an exception naming
        // the index and the child count.
        View view = $this$getChildAtOrThrow.getChildAt(index);
        if (view == null) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + $this$getChildAtOrThrow.getChildCount());
        }
        return view;
    }

    public static j1_2 createCompatibilityQuirks(s_2 cameraInfo) {
        ArrayList quirks = new ArrayList<>();
        // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY. Several quirks below are added
        // for every legacy device regardless of model.
        boolean lacksEnoughFramesInCaptureResult =
                Objects.equals(cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL), 2);

        if (lacksEnoughFramesInCaptureResult) {
            quirks.add(new u.a_2(cameraInfo));
        }

        if (Objects.equals(
                cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
                2)
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            quirks.add(new u.c_2());
        }

        // Names are converted with Locale.US so that a default locale such as Turkish cannot
        // change letters. Each set must hold its entries in the case applied to it: lower for this
        // one and the r_2, u_2 and q_2 lists, upper for the t_2, u.f_2 and p_2 lists.
        if (v_2.a.contains(Build.DEVICE.toLowerCase(Locale.US))) {
            quirks.add(new v_2());
        }

        boolean legacyDevice = Objects.equals(
                cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
                2);
        if (legacyDevice) {
            quirks.add(new u.e(cameraInfo));
        }

        if (t_2.a
                .contains(Build.MODEL.toUpperCase(Locale.US))
                && cameraInfo.a(CameraCharacteristics.LENS_FACING)
                .intValue()
                == CameraCharacteristics.LENS_FACING_BACK) {
            quirks.add(new t_2());
        }

        if (u.f_2.a.contains(Build.MODEL.toUpperCase(Locale.US))
                && cameraInfo.a(CameraCharacteristics.LENS_FACING)
                .intValue()
                == CameraCharacteristics.LENS_FACING_BACK) {
            quirks.add(new u.f_2());
        }

        // This matches three brand and model pairs, each compared case-insensitively.
        boolean motoG3Lite = ("motorola".equalsIgnoreCase(Build.BRAND)
                && "MotoG3".equalsIgnoreCase(Build.MODEL))
                || ("samsung".equalsIgnoreCase(Build.BRAND)
                && "SM-G532F".equalsIgnoreCase(Build.MODEL))
                || ("samsung".equalsIgnoreCase(Build.BRAND)
                && "SM-J700F".equalsIgnoreCase(Build.MODEL));
        if (motoG3Lite) {
            quirks.add(new e0_2());
        }

        if (p_2.a
                .contains(Build.MODEL.toUpperCase(Locale.US))
                && cameraInfo.a(CameraCharacteristics.LENS_FACING)
                .intValue()
                == CameraCharacteristics.LENS_FACING_BACK) {
            quirks.add(new p_2());
        }

        boolean isExtraCaptureRequired =
                Build.BRAND.equalsIgnoreCase("SAMSUNG")
                        && cameraInfo.a(CameraCharacteristics.LENS_FACING).intValue()
                        == CameraCharacteristics.LENS_FACING_FRONT;
        if (isExtraCaptureRequired) {
            quirks.add(new u.b_2());
        }

        boolean updateTemplateWhenRepeatingRequesting =
                Objects.equals(cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
                        2);
        if (updateTemplateWhenRepeatingRequesting) {
            quirks.add(new i());
        }

        boolean isTorchIntensityLevelResetRequired =
                Objects.equals(cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
                        2);
        if (isTorchIntensityLevelResetRequired) {
            quirks.add(new x_2());
        }

        boolean isLimitedDevice =
                Objects.equals(cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
                        2);
        if (isLimitedDevice) {
            quirks.add(new u.h_2());
        }

        boolean shouldUseExperimentalPostIssueFramePolicy =
                (r_2.b.contains(Build.MODEL.toLowerCase(Locale.US))
                        && cameraInfo.a(CameraCharacteristics.LENS_FACING).intValue()
                        == CameraCharacteristics.LENS_FACING_FRONT)
                        || r_2.a.contains(Build.MODEL.toLowerCase(Locale.US));
        if (shouldUseExperimentalPostIssueFramePolicy) {
            quirks.add(new r_2());
        }

        boolean isInvalidSurfaceSize =
                u_2.a.contains(Build.MODEL.toLowerCase(Locale.US))
                        && cameraInfo.a(CameraCharacteristics.LENS_FACING)
                        .intValue()
                        == CameraCharacteristics.LENS_FACING_BACK;
        if (isInvalidSurfaceSize) {
            quirks.add(new u_2());
        }

        boolean isUnderReportedZoomRatio =
                q_2.a.contains(Build.MODEL.toLowerCase(Locale.US))
                        && cameraInfo.a(CameraCharacteristics.LENS_FACING).intValue()
                        == CameraCharacteristics.LENS_FACING_FRONT;
        if (isUnderReportedZoomRatio) {
            quirks.add(new q_2());
        }

        // Quirks appear in the order checked. The list is empty when none apply.
        return new j1_2(quirks, 0);
    }

    public static String getAttributeValueByName(XmlPullParser parser, String s) {
        // Only attribute names are compared. The first match wins, and null means the attribute is
        // absent.
        for (int i1 = 0; i1 < parser.getAttributeCount(); i1++) {
            if (s.equals(parser.getAttributeName(i1))) {
                return parser.getAttributeValue(i1);
            }
        }
        return null;
    }

    public static final boolean isCameraStarted(ZXingScannerView $this$isCameraStarted) {
        Boolean bl2 = (Boolean) $this$isCameraStarted.getTag($this$isCameraStarted.getId());
        return bl2 != null ? bl2 : false;
    }

    public static final boolean hasFlashFeature(ZXingScannerView $this$hasFlashFeature, Context context) {
        // The view is not consulted. The answer comes from the device's declared features alone.
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String s) throws XmlPullParserException {
        int i1 = parser.getEventType();
        // Event type 2 is XmlPullParser.START_TAG. getName is compared only on start tags, where
        // it returns a name.
        return (i1 == 2) && (parser.getName().equals(s));
    }

    public static f5.b_2 provideImplementation(a0.e module) {
        // Each provider checks only that the module is non-null and returns a new instance on
        // every call.
        Objects.requireNonNull(module);
        return new f5.e();
    }

    public static s5.b_2 provideBinding(xc.e module) {
        Objects.requireNonNull(module);
        return new s5.e();
    }

    public static e6.a_2 provideInstance(x.d_2 module) {
        Objects.requireNonNull(module);
        return new e6.c_2();
    }

    public static a6.b_2 provideDefault(x.d_2 module) {
        Objects.requireNonNull(module);
        return new a6.e();
    }

    public static a6.n_2 provideService(x.d_2 module) {
        Objects.requireNonNull(module);
        return new a6.q_2();
    }

    public static a0_2 provideComponent(xc.e module) {
        Objects.requireNonNull(module);
        return new d0_2();
    }

    // Replaces accented vowels and the cedilla with plain letters, then lowercases the result.
    public static final String stripAccentsAndLowercase(String text) {
        // replacements[i] pairs with patterns[i], so the two arrays must keep the same length and
        // order.
        String[] replacements = {"a", "e", "i", "o", "u", "c"};
        Pattern[] patterns = new Pattern[6];
        // Flag 2 is Pattern.CASE_INSENSITIVE.
        patterns[0] = Pattern.compile("[\u00e2\u00e3\u00e1\u00e0\u00e4]", 2);
        patterns[1] = Pattern.compile("[\u00e9\u00e8\u00ea\u00eb]", 2);
        patterns[2] = Pattern.compile("[\u00ed\u00ec\u00ee\u00ef]", 2);
        patterns[3] = Pattern.compile("[\u00f3\u00f2\u00f4\u00f5\u00f6]", 2);
        patterns[4] = Pattern.compile("[\u00fa\u00f9\u00fb\u00fc]", 2);
        patterns[5] = Pattern.compile("[\u00e7]", 2);
        for (int index = 0; index < 6; index++) {
            text = patterns[index].matcher(text).replaceAll(replacements[index]);
        }
        // Lowercasing runs after replacement. Example: "Ação" becomes "Acao" and then "acao".
        return text.toLowerCase();
    }

    public static final void startCamera(ZXingScannerView $this$startCamera, Context context) {
        // -65536 is 0xFFFF0000, opaque red. -256 is 0xFFFFFF00, opaque yellow.
        $this$startCamera.setBorderColor(-65536);
        $this$startCamera.setLaserColor(-256);
        $this$startCamera.setAutoFocus(true);
        $this$startCamera.setRotation(0.0F);
        if (xh.i.J(Build.MANUFACTURER, "HUAWEI", true)) {
            $this$startCamera.setAspectTolerance(0.5F);
        }
        int cameraId = e.a();
        if ($this$startCamera.u == null) {
            $this$startCamera.u = new ci.c_2($this$startCamera);
        }
        ci.c_2 cameraThread = $this$startCamera.u;
        // Opening is posted to the looper of the thread held in u, so it runs off the calling
        // thread.
        new Handler(cameraThread.getLooper()).post(new ci.b_2(cameraThread, cameraId));
        // The started flag is set as soon as the open is queued, before the camera has actually
        // opened.
        $this$startCamera.setTag($this$startCamera.getId(), Boolean.TRUE);
    }

    public static String toEventName(String name) {
        return i9_2.Z(name, eventShortNames, eventNames);
    }

    public static String toShortEventName(String name) {
        return i9_2.Z(name, eventNames, eventShortNames);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * The message goes through String.valueOf, so a null message yields "null".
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
     * Expects min <= max. Nothing here checks that.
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
        // This is the tag key that androidx's ViewTreeViewModelStoreOwner lookup reads. Views
        // without it resolve the owner from the nearest ancestor that has one.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

    public void i(ae.a_2 registry) {
        registry.a(m4_2.class, e2_2.a);
        registry.a(q5_2.class, i3_2.a);
        registry.a(n4_2.class, f2_2.a);
        registry.a(q4_2.class, h2_2.a);
        registry.a(o4_2.class, g2_2.a);
        registry.a(p4_2.class, i2_2.a);
        registry.a(y3_2.class, t1_2.a);
        registry.a(x3_2.class, s1_2.a);
        registry.a(e4_2.class, z1_2.a);
        registry.a(n5_2.class, g3_2.a);
        registry.a(w3_2.class, r1_2.a);
        registry.a(v3_2.class, q1.a);
        registry.a(t4_2.class, l2_2.a);
        registry.a(u5.class, x1_2.a);
        registry.a(d4_2.class, y1_2.a);
        registry.a(b4_2.class, w1.a);
        registry.a(l5_2.class, e3_2.a);
        registry.a(s4_2.class, k2_2.a);
        registry.a(s5_2.class, e1_2.a);
        registry.a(u4_2.class, m2_2.a);
        registry.a(x4_2.class, jb.p2_2.a);
        registry.a(w4_2.class, o2_2.a);
        registry.a(v4_2.class, n2_2.a);
        registry.a(c5_2.class, u2_2.a);
        registry.a(d5_2.class, v2_2.a);
        registry.a(f5_2.class, y2_2.a);
        registry.a(e5_2.class, w2_2.a);
        registry.a(r4_2.class, jb.j2.a);
        registry.a(g5_2.class, z2_2.a);
        registry.a(h5_2.class, a3_2.a);
        registry.a(i5_2.class, b3_2.a);
        registry.a(k5_2.class, c3_2.a);
        registry.a(j5_2.class, d3.a);
        registry.a(b5_2.class, jb.q2_2.a);
        registry.a(j4_2.class, c2_2.a);
        registry.a(z4_2.class, s2_2.a);
        registry.a(y4_2.class, r2_2.a);
        registry.a(a5_2.class, t2_2.a);
        registry.a(m5_2.class, f3_2.a);
        registry.a(r5_2.class, j3_2.a);
        registry.a(n3_2.class, i1_2.a);
        registry.a(l3_2.class, g1_2.a);
        registry.a(k3_2.class, f1_2.a);
        registry.a(m3_2.class, h1_2.a);
        registry.a(p3_2.class, k1_2.a);
        registry.a(o3_2.class, jb.j1_2.a);
        registry.a(q3_2.class, l1_2.a);
        registry.a(r3_2.class, m1_2.a);
        registry.a(s3_2.class, n1_2.a);
        registry.a(t3_2.class, o1_2.a);
        registry.a(u3_2.class, p1_2.a);
        registry.a(g0_2.class, b1_2.a);
        registry.a(i0_2.class, d1_2.a);
        registry.a(h0_2.class, c1_2.a);
        registry.a(i4_2.class, b2_2.a);
        registry.a(z3_2.class, u1_2.a);
        registry.a(jb.p_2.class, j0_2.a);
        registry.a(o_2.class, k0.a);
        registry.a(a4_2.class, v1.a);
        registry.a(jb.r_2.class, l0_2.a);
        registry.a(jb.q_2.class, m0_2.a);
        registry.a(jb.v_2.class, p0_2.a);
        registry.a(jb.u_2.class, q0_2.a);
        registry.a(jb.t_2.class, n0_2.a);
        registry.a(jb.s_2.class, o0.a);
        registry.a(jb.x_2.class, r0_2.a);
        registry.a(w_2.class, s0_2.a);
        registry.a(z_2.class, t0.a);
        registry.a(y_2.class, u0_2.a);
        registry.a(f0_2.class, z0_2.a);
        registry.a(jb.e0_2.class, a1_2.a);
        registry.a(b0_2.class, v0.a);
        registry.a(jb.a0_2.class, w0_2.a);
        registry.a(jb.d0_2.class, x0_2.a);
        registry.a(c0_2.class, y0_2.a);
        registry.a(o5_2.class, h3_2.a);
        registry.a(h4.class, a2_2.a);
        registry.a(k4_2.class, d2_2.a);
    }

    @Override
    public Object zza() {
        ub.l2_2 ignored = ub.m2_2.b;
        return n9_2.r.zza().g();
    }

    public long j() {
        // This is wall-clock time, which can jump when the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public Object c(jd.d_2 registry) {
        // The registry must be a jd.x_2. Any other implementation fails the cast with
        // ClassCastException.
        return new df.d_2(((jd.x_2) registry).c(df.i.class));
    }
}
