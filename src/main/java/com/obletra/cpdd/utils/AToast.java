package com.obletra.cpdd.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A toast that may be asked for from any thread: it is shown through ToastUtil on the main thread.
 */
public class AToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showText(Context context, String text) {
        MAIN.post(() -> ToastUtil.showToast(context, text));
    }
}
