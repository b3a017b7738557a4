package com.obletra.cpdd.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.obletra.cpdd.R;

/**
 * A question with a confirm and a cancel button; each button's listener gets the button tapped.
 */
public class CustomDialog extends AlertDialog {
    public CustomDialog(Context context, String title, String message, View.OnClickListener confirm, View.OnClickListener cancel) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_confirm), (dialog, which) -> confirm.onClick(getButton(which)));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (dialog, which) -> cancel.onClick(getButton(which)));
    }
}
