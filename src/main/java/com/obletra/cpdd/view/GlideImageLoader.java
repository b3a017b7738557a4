/*
 * Lets the banner library load its images through GlideUtil, treating each path it receives as a
 * String.
 */
package com.obletra.cpdd.view;

import android.content.Context;
import android.widget.ImageView;

import com.obletra.cpdd.utils.GlideUtil;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtil.LoadNormalPic1(context,(String)path,imageView);
    }
}
