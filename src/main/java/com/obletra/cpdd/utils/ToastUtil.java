/*
 * Shows short messages through one shared Toast that is reused across calls, so a new message
 * replaces the text of the visible one instead of stacking another. Each call cancels the pending
 * hide, then schedules it again 3000 ms later, where the hide runnable cancels the Toast and
 * clears the shared reference.
 */
package com.obletra.cpdd.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    private static Handler mHandler = new Handler();
    private static Toast mToast;

    private static Runnable hideToastRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null)
                mToast.cancel();
            // Clearing the reference makes the next call build a fresh Toast instead of reusing
            // the cancelled one.
            mToast = null;
        }
    };

    public static void showToast(Context context, String str) {
        int TOAST_TIME = 3000;
        // Removing the earlier hide restarts the 3000 ms window, so a quick second message is not
        // cut short by the first one's timer.
        mHandler.removeCallbacks(hideToastRunnable);
        if (mToast != null) {
            mToast.setText(str);
        } else if (context != null) {
            mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        }
        // The hide is posted even when no Toast exists, for example with a null context and no
        // earlier Toast; it then only clears a null reference.
        mHandler.postDelayed(hideToastRunnable, TOAST_TIME);
        if (mToast != null) {
            mToast.show();
        }
    }
}
