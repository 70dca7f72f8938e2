/*
 * Reports whether the app's signing certificates differ from an expected value. It reduces them to
 * one int, the product of each certificate's hashCode, and compares that with i.
 */
package app.capture.support;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;

public final class AppSignatureChecker {
    public static boolean isSignatureMismatch(Context context, int i) {
        int i2;
        Signature[] signatureArr;
        boolean z = false;
        int i3 = 1;
        try {
            // On API 28 and above the signing-info request is tried first. Any failure there
            // leaves signatureArr null, so the older signatures request is used instead.
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 134217728).signingInfo
                            .getApkContentsSigners();
                } catch (Throwable unused) {
                    signatureArr = null;
                }
            } else {
                signatureArr = null;
            }
            if (signatureArr == null) {
                signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            }
            for (Signature signature : signatureArr) {
                // The multiplication overflows and wraps in int arithmetic. An empty array yields
                // 1.
                i3 *= signature.hashCode();
            }
            i2 = i3;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reading package info produces 0, so the method then returns true unless
            // i is also 0.
            i2 = 0;
        }
        if (i2 != i) {
            z = true;
        }
        return z;
    }
}
