/*
 * Shows a grid of image URLs from list_adapter as square cells with 6dp rounded corners, with the
 * delete icon always hidden. A cell view is inflated once and its ViewHolder is kept in the view's
 * tag for reuse. The holder fixes each cell's size when it is created, from the screen width.
 */
package com.obletra.cpdd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obletra.cpdd.BaseApplication;
import com.obletra.cpdd.R;
import com.obletra.cpdd.base.MyBaseAdapter;
import com.obletra.cpdd.utils.GlideUtil;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;

public class OneImageYuanJiaoAdapter extends MyBaseAdapter<String> {
    private Context context;

    public OneImageYuanJiaoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a new cell is inflated; a reused view brings back its holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gv_filter_image, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.iv_del.setVisibility(View.GONE);

        // A null or empty URL clears the image, so a reused cell does not keep the previous
        // picture.
        if(!TextUtils.isEmpty(list_adapter.get(position))){
            GlideUtil.loadRoundedPic(context,list_adapter.get(position),viewHolder.fiv, ArmsUtils.dip2px(context,6));
        }else {
            viewHolder.fiv.setImageDrawable(null);
        }

        return view;
    }

    public static class ViewHolder {
        ImageView iv_del;
        ImageView fiv;
        RelativeLayout layoutImg;

        public ViewHolder(View view) {
            fiv = view.findViewById(R.id.fiv);
            iv_del = view.findViewById(R.id.iv_del);
            layoutImg = view.findViewById(R.id.layout_img);
            // Cell side is (screen width − 24dp) / 3 − 10dp: at 1080px wide and density 3 that is
            // (1080 − 72) / 3 − 30 = 306px.
            float itemWidth = (DeviceUtils.getScreenWidth(BaseApplication.mApplication) -
                    DeviceUtils.dpToPixel(BaseApplication.mApplication,24)) * 1.0f/3.0f
                    - DeviceUtils.dpToPixel(BaseApplication.mApplication,10);
            // The cast requires layout_img's layout params to be RelativeLayout params, or it
            // throws ClassCastException.
            RelativeLayout.LayoutParams params0 = (RelativeLayout.LayoutParams) layoutImg.getLayoutParams();
            params0.width = (int) itemWidth;
            params0.height = (int) itemWidth;
            layoutImg.setLayoutParams(params0);
            // fiv must also sit in a RelativeLayout for this cast to hold.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) fiv.getLayoutParams();
            params1.width = (int) itemWidth;
            params1.height = (int) itemWidth;
            fiv.setLayoutParams(params1);
        }
    }

}
