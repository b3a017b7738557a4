/*
 * Lists music entries with name, user, size text and a selected state taken from isStart. Network
 * items show their size string as is. Local items treat size as a byte count and show it in
 * megabytes, rounded to two decimals.
 */
package com.obletra.cpdd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.LocalMusicInfo;
import com.jess.arms.di.scope.ActivityScope;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

@ActivityScope
public class MyMusciAdapter extends BaseQuickAdapter<LocalMusicInfo, BaseViewHolder> {

    public MyMusciAdapter() {
        super(R.layout.item_my_music, new ArrayList<LocalMusicInfo>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMusicInfo item) {
        double size = 0;
        // A size that is null or not an integer makes Integer.valueOf throw; the trace is printed
        // and size stays 0, so a local item shows "0.0M".
        try {
            // bytes to megabytes
            size = toFloat(Integer.valueOf(item.size), 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper.setText(R.id.textName, item.name)
                .setText(R.id.textUser, item.adminUser);
        if (item.isNet) {
            helper.setText(R.id.textSize, item.size);
        } else {
            helper.setText(R.id.textSize, size + "M");
        }
        helper.getView(R.id.img1).setSelected(item.isStart);
    }

    /**
     * Divides as float and rounds through the "0.00" pattern: 3670016 bytes / 1048576 gives 3.5,
     * formatted "3.50", returned as 3.5 and shown as "3.5M". Locale.ROOT keeps a dot separator so
     * Double.valueOf can parse the text.
     */
    public Double toFloat(int src, int scale) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.valueOf(df.format((float) src / scale));
    }
}
