/*
 * Builds the list of camera workarounds that apply to one camera, from its reported
 * characteristics and the device's build fields, and holds small factory methods and name mappings
 * used elsewhere. createCompatibilityQuirks runs its checks one after another into a single list
 * and wraps that list in the result. The provide methods share no state; each takes a module
 * argument only to require it non-null and returns a fresh object. toEventName and
 * toShortEventName pass the same two name arrays to one helper in opposite orders. The i method
 * fills an encoder registry, and zza and c answer the interface calls the class implements.
 */
package app.util;

import android.hardware.camera2.CameraCharacteristics;
import cb.p2_2;
import cb.q2_2;
import hb.n9_2;
import java.util.ArrayList;
import java.util.Objects;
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
import app.codec.i9_2;
import s.s_2;
import u.e0_2;
import u.p_2;
import u.q_2;
import u.r_2;
import u.t_2;
import u.u_2;
import u.v_2;
import u.x_2;
import app.login4.a0_2;
import app.login4.d0_2;
import y.j1_2;
import u.i;
import ee.h_2;
import jd.g_2;
import ub.j2;

// Moved verbatim from AppHelper.java: the merged library internals that nothing in the app calls and no served
// library offers in this form (ML Kit encoder registry, Firebase component factory, measurement flags and event-name
// mapping, CameraX device quirks, dead Dagger providers of unknown modules). Kept out of the build (excluded-sources).
final class AppHelperEncoders implements g_2, fh.a_2, h_2, j2, va.a_2 {
    /**
     * Created once when the class loads and shared by every reader.
     */
    public static final v.d_2 conditionFalse = new v.d_2("CONDITION_FALSE", 1);
    /**
     * Like writerFactory, built once at class load, so all users of this field share one instance.
     */
    public static final p2_2 parserFactory = new p2_2();
    public static final q2_2 writerFactory = new q2_2();
    /**
     * Each check reads one characteristic through cameraInfo.a and adds at most one entry.
     * Example: a camera reporting hardware level 2 on API 23, whose brand and model match no
     * check, gets u.a_2, u.e, i, x_2 and u.h_2 in that order, five entries. On API 21 the same
     * camera also gets u.c_2 second, six in all.
     */
    public static j1_2 createCompatibilityQuirks(s_2 cameraInfo) {
        // The order of the add calls below sets the order of the entries in the result.
        ArrayList quirks = new ArrayList<>();
        // Hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY. Several quirks below are added
        // for every legacy device regardless of model.
        boolean lacksEnoughFramesInCaptureResult =
                Objects.equals(cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL), 2);

        // Objects.equals lets a null hardware level count as no match instead of throwing.
        if (lacksEnoughFramesInCaptureResult) {
            quirks.add(new u.a_2(cameraInfo));
        }

        // This needs both level 2 and SDK_INT equal to exactly 21. A legacy camera on any other
        // API level skips it.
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
            // Unlike the model checks below, this one compares Build.DEVICE and ignores the lens
            // facing.
            quirks.add(new v_2());
        }

        boolean legacyDevice = Objects.equals(
                cameraInfo.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
                2);
        if (legacyDevice) {
            quirks.add(new u.e(cameraInfo));
        }

        // The model list alone is not enough: the camera must also face back, so the front camera
        // of a listed model gets no t_2. intValue is reached only after a model match, and a null
        // LENS_FACING there would throw NullPointerException.
        if (t_2.a
                .contains(Build.MODEL.toUpperCase(Locale.US))
                && cameraInfo.a(CameraCharacteristics.LENS_FACING)
                .intValue()
                == CameraCharacteristics.LENS_FACING_BACK) {
            quirks.add(new t_2());
        }

        // This has the same shape as the t_2 check: an upper-cased model in the list and a
        // back-facing lens.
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
        // This entry depends only on Build.BRAND and Build.MODEL. Hardware level and lens facing
        // play no part.
        if (motoG3Lite) {
            quirks.add(new e0_2());
        }

        // A p_2 entry needs a listed model and the back lens.
        if (p_2.a
                .contains(Build.MODEL.toUpperCase(Locale.US))
                && cameraInfo.a(CameraCharacteristics.LENS_FACING)
                .intValue()
                == CameraCharacteristics.LENS_FACING_BACK) {
            quirks.add(new p_2());
        }

        // equalsIgnoreCase means any capitalization of the brand matches. Only the front-facing
        // camera of that brand gets u.b_2.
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
        // Like the checks at the other level-2 tests, this adds its entry for every camera
        // reporting that level.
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

        // There are two routes to one entry. A model in r_2.b counts only for the front lens,
        // while a model in r_2.a counts for either lens. A model in both lists still adds a single
        // r_2.
        boolean shouldUseExperimentalPostIssueFramePolicy =
                (r_2.b.contains(Build.MODEL.toLowerCase(Locale.US))
                        && cameraInfo.a(CameraCharacteristics.LENS_FACING).intValue()
                        == CameraCharacteristics.LENS_FACING_FRONT)
                        || r_2.a.contains(Build.MODEL.toLowerCase(Locale.US));
        if (shouldUseExperimentalPostIssueFramePolicy) {
            quirks.add(new r_2());
        }

        // This needs a model in u_2.a and the back lens.
        boolean isInvalidSurfaceSize =
                u_2.a.contains(Build.MODEL.toLowerCase(Locale.US))
                        && cameraInfo.a(CameraCharacteristics.LENS_FACING)
                        .intValue()
                        == CameraCharacteristics.LENS_FACING_BACK;
        if (isInvalidSurfaceSize) {
            quirks.add(new u_2());
        }

        // This needs a model in q_2.a and the front lens, the opposite facing from the u_2 check.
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

    /**
     * Nothing is cached, so two calls give two different objects. Callers that need a single
     * instance must keep the first one.
     */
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

    /**
     * The declared return type is a0_2 while the object built is a d0_2, so callers see only the
     * a0_2 view.
     */
    public static a0_2 provideComponent(xc.e module) {
        Objects.requireNonNull(module);
        return new d0_2();
    }

    /**
     * The name goes to i9_2.Z with eventShortNames before eventNames. toShortEventName passes the
     * same arrays in the opposite order, and that order is the only difference between the two
     * methods.
     */
    public static String toEventName(String name) {
        return i9_2.Z(name, eventShortNames, eventNames);
    }

    public static String toShortEventName(String name) {
        return i9_2.Z(name, eventNames, eventShortNames);
    }

    /**
     * Each call pairs a class with the static a field of another class. The calls run in the order
     * written with no checks here, so the handling of a repeated class is left to registry.a.
     */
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
        // jb.p2_2 is qualified because p2_2 alone names the cb class imported for parserFactory.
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
        // jb.q2_2 is qualified because q2_2 alone names the cb class used by writerFactory.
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
        // jb.j1_2 is qualified because j1_2 alone names the y class that createCompatibilityQuirks
        // returns.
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
        // Reading this static field initializes ub.m2_2's class before n9_2.r is used.
        ub.l2_2 ignored = ub.m2_2.b;
        return n9_2.r.zza().g();
    }

    /**
     * This looks up df.i.class through the registry's c and wraps what it returns in a new df.d_2
     * on every call.
     */
    @Override
    public Object c(jd.d_2 registry) {
        // The registry must be a jd.x_2. Any other implementation fails the cast with
        // ClassCastException.
        return new df.d_2(((jd.x_2) registry).c(df.i.class));
    }
}
