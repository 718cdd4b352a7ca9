/*
 * Reads a package's version code in a way that works on API levels both below and from 28. A
 * nested class wraps the API 28 signing-info calls.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

public abstract class PackageInfoHelper {
    public static long getVersionCode(PackageInfo packageInfo) {
        // From API 28 the long code also carries versionCodeMajor in its upper 32 bits. Older
        // releases only have the int versionCode, which is widened to long.
        if (Build.VERSION.SDK_INT >= 28) {
            return Api28Methods.getVersionCodeLong(packageInfo);
        }
        return packageInfo.versionCode;
    }

    /**
     * These methods call APIs added in API 28, so callers must check that Build.VERSION.SDK_INT >=
     * 28 first, as getVersionCode does.
     */
    public static abstract class Api28Methods {
        public static Signature[] getApkSigners(SigningInfo signingInfo) {
            return signingInfo.getApkContentsSigners();
        }

        public static long getVersionCodeLong(PackageInfo packageInfo) {
            return packageInfo.getLongVersionCode();
        }

        public static Signature[] getSigningHistory(SigningInfo signingInfo) {
            return signingInfo.getSigningCertificateHistory();
        }

        public static boolean hasMultipleSigners(SigningInfo signingInfo) {
            return signingInfo.hasMultipleSigners();
        }

        public static boolean hasSigningCertificate(PackageManager packageManager, String str, byte[] bArr, int i) {
            return packageManager.hasSigningCertificate(str, bArr, i);
        }
    }
}
