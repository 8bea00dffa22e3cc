/*
 * Reads settings from the app manifest's meta-data and gives the package name, which serves as the
 * app id.
 */
package app.sdk.game.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The value of a meta-data entry of the app's manifest, or null when it is absent.
     */
    public static String readConfig(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has none, and getString gives null for a key that
            // is missing.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The init URL that QuickSdkManagerTest checks ends with this package name.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
