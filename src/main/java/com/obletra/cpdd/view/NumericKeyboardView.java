/*
 * Custom keypad: a three-column grid of 4 rows takes three quarters of the width, and the withdraw
 * key fills the last quarter at full height. Each key's click passes its label to the one
 * listener, the withdraw key included, and setWithdrawalButtonEnter only keeps a flag and
 * recolours that key.
 */
package com.obletra.cpdd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obletra.cpdd.R;

/**
 * Number pad of the withdrawal screen: 1-9, ".", 0, "X" (backspace) and the withdraw key, which shows
 * whether submitting is allowed. Every key reports its text.
 */
public class NumericKeyboardView extends LinearLayout {
    /**
     * Row by row as the grid shows them, top left first.
     */
    private static final String[][] ROWS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "X"}};
    private NumericKeyboardListener listener;
    private boolean withdrawalButtonEnter;
    private final TextView withdrawKey;

    public NumericKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout keys = new LinearLayout(context);
        keys.setOrientation(VERTICAL);
        for (String[] row : ROWS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                line.addView(key(key), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            keys.addView(line);
        }
        // Weight 3 against the withdraw key's 1 gives the 3:1 split.
        addView(keys, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        withdrawKey = key(context.getString(R.string.text_withdraw));
        withdrawKey.setTextColor(Color.WHITE);
        addView(withdrawKey, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Runs after withdrawKey is set, since it paints that key; the pad starts disabled and
        // grey.
        setWithdrawalButtonEnter(false);
    }

    private TextView key(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setPadding(0, 24, 0, 24);
        key.setOnClickListener(v -> {
            // Clicks before a listener is set are dropped.
            if (listener != null) {
                listener.onKey(text);
            }
        });
        return key;
    }

    public void setNumericKeyboardListener(NumericKeyboardListener listener) {
        this.listener = listener;
    }

    public void setWithdrawalButtonEnter(boolean enter) {
        withdrawalButtonEnter = enter;
        // The key still reports clicks when off; callers read getWithdrawalButtonEnter to decide.
        withdrawKey.setBackgroundResource(enter ? R.color.colorPrimary : R.color.color_999999);
    }

    public boolean getWithdrawalButtonEnter() {
        return withdrawalButtonEnter;
    }

    public interface NumericKeyboardListener {
        void onKey(String keyboard);
    }
}
