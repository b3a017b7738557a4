/*
 * Shows one playlist entry's picture as a LinearLayout. Either constructor inflates
 * R.layout.item_play and stores the context and image view. setContent then loads the entry's
 * image into that view through GlideUtil.
 */
package com.obletra.cpdd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.PlayListData;
import com.obletra.cpdd.utils.GlideUtil;
import com.jess.arms.utils.DeviceUtils;

public class PlayContentView extends LinearLayout {
    Context context;
    ImageView playContentImg;

    public PlayContentView(Context context) {
        super(context);
        initView(context);
    }

    public PlayContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        this.context = context;
        // Inflating with a null parent discards the layout's root parameters. The next lines
        // supply full width and wrap-content height when the view is added.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_play, null);
        LayoutParams playBtnParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        playContentImg = rootView.findViewById(R.id.item_play_img);
        addView(rootView, playBtnParams);
    }

    public void setContent(PlayListData.PlayData data) {
        // The 8 dp value is converted to pixels for the screen density before it is passed to
        // GlideUtil.
        GlideUtil.loadRoundedPic1(context, data.getImg(), playContentImg, DeviceUtils.dpToPixel(context, 8.0F));
    }
}
