/*
 * Plain dialog showing the doudou_help string in one padded TextView, with the default dialog
 * theme and no buttons.
 */
package com.obletra.cpdd.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obletra.cpdd.R;

/**
 * Help on beans (豆豆) and red envelopes.
 */
public class DoudouDialog extends Dialog {
    public DoudouDialog(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(R.string.doudou_help);
        textView.setPadding(48, 48, 48, 48);
        setContentView(textView);
    }
}
