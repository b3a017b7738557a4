/* Stand-in for the MVP framework (com.jess.arms), which no registry serves: integers kept in the app's
 * shared preferences; a key never set reads as -1. */
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DataHelper {
    private static final String SP_NAME = "config";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getIntergerSF(Context context, String key) {
        return getIntergerSF(context, key, -1);
    }

    public static int getIntergerSF(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
