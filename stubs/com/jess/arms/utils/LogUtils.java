/* Stand-in for the MVP framework (com.jess.arms), which no registry serves: debug logging. */
package com.jess.arms.utils;

import android.util.Log;

public class LogUtils {
    private static final String DEFAULT_TAG = "MVPArms";

    public static void debugInfo(String msg) {
        debugInfo(DEFAULT_TAG, msg);
    }

    public static void debugInfo(String tag, String msg) {
        Log.d(tag, msg);
    }
}
