/*
 * Dialog at the bottom of the screen, full width, holding a scrolling column of bank rows. setData
 * keeps the listener and draws the rows; delData redraws them from a given list, so the caller
 * removes a card and passes the list back. Clicks go out through BankDataBeanListener.
 */
package com.obletra.cpdd.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obletra.cpdd.bean.BankDataBean;
import com.obletra.cpdd.utils.BankCardUtil;

import java.util.List;

/**
 * Bottom sheet listing the user's bank cards: tapping a card picks it and closes the sheet; "删除" asks for
 * that row's card to be deleted.
 */
public class BankListDialog extends Dialog {
    private final LinearLayout list;
    private BankDataBeanListener listener;

    public BankListDialog(Context context, int theme) {
        super(context, theme);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setContentView(scrollView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setData(List<BankDataBean> data, BankDataBeanListener listener) {
        // Set before drawing, since the row lambdas read this field when clicked.
        this.listener = listener;
        delData(data);
    }

    /**
     * Shows the list again, as it is after a delete.
     */
    public void delData(List<BankDataBean> data) {
        // Old rows are dropped first, so a redraw never doubles them.
        list.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            BankDataBean bean = data.get(i);
            // Copied into a local so each row's lambda keeps its own position.
            int index = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(BankCardUtil.getBankImg(bean.getBank()));
            row.addView(icon);
            TextView name = new TextView(getContext());
            // Bank name plus the card's last four characters, so 6222020200112233 shows as (2233).
            name.setText(bean.getBank() + "(" + bean.getBankcard().substring(bean.getBankcard().length() - 4) + ")");
            name.setPadding(24, 24, 24, 24);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView delete = new TextView(getContext());
            delete.setText("删除");
            delete.setPadding(24, 24, 24, 24);
            row.addView(delete);
            row.setOnClickListener(v -> {
                listener.BeanClick(bean);
                // A row click picks the card and closes the sheet; a delete leaves it open.
                dismiss();
            });
            // The index is the row's place in the list drawn last, so it holds only until that
            // list changes; the delete key takes its own click, so the row's does not fire.
            delete.setOnClickListener(v -> listener.DeleteClick(bean, index));
            list.addView(row);
        }
    }

    public interface BankDataBeanListener {
        void BeanClick(BankDataBean bankDataBean);

        void DeleteClick(BankDataBean bankDataBean, int index);
    }
}
