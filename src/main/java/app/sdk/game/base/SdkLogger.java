/*
 * Writes debug logs under one tag, and only in builds where LOG_ENABLED is true.
 */
package app.sdk.game.base;

import android.util.Log;

import app.sdk.BuildConfig;

public class SdkLogger {

    public static final String TAG = "SdkLogger";

    public static void log(String message) {
        if (BuildConfig.LOG_ENABLED) {
            Log.d(TAG, message);
        }
    }
}
