/*
 * Binds one barrage item: the holder finds its text view once, and each bind writes the push's
 * content line into it.
 */
package com.obletra.cpdd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.PushBean;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

/**
 * One barrage row: the push's line.
 */
public class DanMuViewHolder extends BarrageAdapter.BarrageViewHolder<PushBean> {
    private final TextView content;

    public DanMuViewHolder(View itemView, Context context) {
        super(itemView);
        content = itemView.findViewById(R.id.danmu_content);
    }

    @Override
    protected void onBind(PushBean data) {
        // Only the content is shown; the push's type and sender uid are not used here.
        content.setText(data.getData().getContent());
    }
}
