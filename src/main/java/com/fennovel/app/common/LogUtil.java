/*
 * Both levels share one tag and the same build switch, so a build with DEBUG_LOG off writes
 * nothing, errors included.
 */
package com.fennovel.app.common;

import android.util.Log;

import com.fennovel.app.BuildConfig;

/**
 * Log lines, written only when the build turns DEBUG_LOG on.
 */
public class LogUtil {

    private static final String TAG = "fennovel";

    public static void log(String msg) {
        if (BuildConfig.DEBUG_LOG) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (BuildConfig.DEBUG_LOG) {
            Log.e(TAG, msg);
        }
    }
}
