/* Stand-in for the Rx error handler (me.jessyan.rxerrorhandler), which no registry serves: shows a failed
 * call's error to the user. */
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class RxErrorHandler {
    private final Context context;

    public RxErrorHandler(Context context) {
        this.context = context;
    }

    public void handleError(Throwable t) {
        Log.w("RxErrorHandler", t);
        Toast.makeText(context, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
