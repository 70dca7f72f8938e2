/*
 * Compares the app's signing certificates against an expected value and returns true when they
 * differ. It uses signingInfo from Android P upward and falls back to the older signatures field.
 */
package support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

public final class SignatureChecker {
    public static boolean isSignatureMismatch(Context context, int expectedHashCode) {
        int hashCode;
        try {
            Signature[] signatures = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    signatures = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                            .signingInfo
                            .getApkContentsSigners();
                } catch (Throwable ignore) {
                    signatures = null;
                }
            }
            if (signatures == null) {
                signatures = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                        .signatures;
            }
            // The product of the hashCodes wraps on int overflow, but it gives the same value for
            // the same certificates in any order.
            hashCode = 1;
            for (Signature signature : signatures) {
                hashCode *= signature.hashCode();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure hashCode is 0, so any non-zero expected value counts as a mismatch.
            hashCode = 0;
        }
        return hashCode != expectedHashCode;
    }
}
