/*
 * Shows a dialog of rule texts: every constructor runs initView to build the same layout and
 * window setup, and setContent later fills the centre container with one text line per list entry.
 * The confirm text closes the dialog.
 */
package com.obletra.cpdd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.GiftRuleBean;

import java.util.List;

public class GiftRuleDialog extends Dialog {

    Context context;
    LinearLayout giftRuleDialogCenter;

    public GiftRuleDialog(Context context) {
        super(context);
        initView(context);
    }

    public GiftRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected GiftRuleDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Sets up the view and window; it must run before setContent, which needs the context and
     * container stored here.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.gift_rule_dialog, null);
        TextView giftRuleDialogConfirm = view.findViewById(R.id.gift_rule_dialog_confirm);
        giftRuleDialogCenter = view.findViewById(R.id.gift_rule_dialog_center);
        giftRuleDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        // Width and height set on these attributes are applied by the setAttributes call below, so
        // that call must stay after them.
        WindowManager.LayoutParams lp = window.getAttributes();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A transparent background and zero dim leave only the inflated layout visible, with the
        // screen behind it undarkened.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0.0f);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Clears old lines first, so calling this again replaces the rules instead of appending; an
     * empty list leaves the centre blank. Each entry's content becomes its own 14-size line, in
     * list order.
     */
    public void setContent(List<GiftRuleBean.GiftRuleData> list) {
        giftRuleDialogCenter.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_1D2129));
            textView.setText(list.get(i).content);
            giftRuleDialogCenter.addView(textView);
        }
    }
}
