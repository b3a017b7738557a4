/*
 * Shows up to three rounded images from a play list and reports which entry was tapped. initView
 * inflates the layout and keeps the three image slots; setContent fills them from the first three
 * entries, and setListener supplies the receiver for taps. Clicks read the listener field when
 * they happen, so setListener works whether it is called before or after setContent.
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

import java.util.List;

public class PlayContentTopView extends LinearLayout {
    ImageView playContentImg1;
    ImageView playContentImg2;
    ImageView playContentImg3;
    Context context;
    PlayListListener playListListener;

    public PlayContentTopView(Context context) {
        super(context);
        initView(context);
    }

    public PlayContentTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates without a parent and then adds the result with full width and wrap-content height,
     * so these parameters decide the inflated layout's size inside this view.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_play_content_top, null);
        LinearLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        playContentImg1 = view.findViewById(R.id.play_content_img1);
        playContentImg2 = view.findViewById(R.id.play_content_img2);
        playContentImg3 = view.findViewById(R.id.play_content_img3);
        addView(view, layoutParams1);
    }

    /**
     * Only list positions 0, 1 and 2 are used, each tied to its own slot; later entries are
     * skipped, and a slot with no entry keeps whatever image and click it had before. Each image
     * gets 8dp corners converted to pixels.
     */
    public void setContent(List<PlayListData.PlayData> list) {
        for (int i = 0; i < list.size(); i++) {
            // captured by the click listeners below
            int index = i;
            if (i == 0) {
                GlideUtil.loadRoundedPic1(context,
                        list.get(i).img, playContentImg1,
                        DeviceUtils.dpToPixel(context, 8));
                playContentImg1.setOnClickListener(view -> {
                    if (playListListener != null) {
                        playListListener.PlayList(list.get(index));
                    }
                });
            }
            if (i == 1) {
                GlideUtil.loadRoundedPic1(context,
                        list.get(i).img, playContentImg2,
                        DeviceUtils.dpToPixel(context, 8));
                playContentImg2.setOnClickListener(view -> {
                    if (playListListener != null) {
                        playListListener.PlayList(list.get(index));
                    }
                });
            }
            if (i == 2) {
                GlideUtil.loadRoundedPic1(context,
                        list.get(i).img, playContentImg3,
                        DeviceUtils.dpToPixel(context, 8));
                playContentImg3.setOnClickListener(view -> {
                    if (playListListener != null) {
                        playListListener.PlayList(list.get(index));
                    }
                });
            }
        }
    }

    public void setListener(PlayListListener playListListener) {
        this.playListListener = playListListener;
    }

    public interface PlayListListener {
        void PlayList(PlayListData.PlayData playData);
    }
}
