/*
 * Sets a level badge on a given ImageView: each static method owns one family of images and maps
 * exact level values to them through a switch, and any level without its own case falls through to
 * that family's top image. Nothing is stored between calls, so the methods can be used in any
 * order and on any number of views; the only effect is the image resource placed on the view
 * passed in. Four of the methods cover levels up to 19 before the catch-all, and the fifth covers
 * 1 to 9 from a separate mipmap group.
 */
package com.obletra.cpdd.utils;

import android.widget.ImageView;

import com.obletra.cpdd.R;

/**
 * Holds only static methods and no fields, so no instance is needed; callers pass the level and
 * the view together on each call.
 */
public class JudgeImageUtil {
    /**
     * Maps levels 0 to 19 to the image with the same number; anything else, whether negative or 20
     * and above, shows vip20. For example level 7 shows vip7, level 35 shows vip20, and level -2
     * also shows vip20, since the default branch cannot tell a too-low value from a too-high one.
     */
    public static void vip(int level, ImageView imgView) {
        switch (level) {
            // Level 0 has its own image here, which is the one difference from noZeroVIP below.
            case 0:
                imgView.setImageResource(R.drawable.vip0);
                break;
            case 1:
                imgView.setImageResource(R.drawable.vip1);
                break;
            case 2:
                imgView.setImageResource(R.drawable.vip2);
                break;
            case 3:
                imgView.setImageResource(R.drawable.vip3);
                break;
            case 4:
                imgView.setImageResource(R.drawable.vip4);
                break;
            case 5:
                imgView.setImageResource(R.drawable.vip5);
                break;
            case 6:
                imgView.setImageResource(R.drawable.vip6);
                break;
            case 7:
                imgView.setImageResource(R.drawable.vip7);
                break;
            case 8:
                imgView.setImageResource(R.drawable.vip8);
                break;
            case 9:
                imgView.setImageResource(R.drawable.vip9);
                break;
            // From level 10 up the case label and the image number still match one to one, so
            // adding a level means adding a case with its own image.
            case 10:
                imgView.setImageResource(R.drawable.vip10);
                break;
            case 11:
                imgView.setImageResource(R.drawable.vip11);
                break;
            case 12:
                imgView.setImageResource(R.drawable.vip12);
                break;
            case 13:
                imgView.setImageResource(R.drawable.vip13);
                break;
            case 14:
                imgView.setImageResource(R.drawable.vip14);
                break;
            case 15:
                imgView.setImageResource(R.drawable.vip15);
                break;
            case 16:
                imgView.setImageResource(R.drawable.vip16);
                break;
            case 17:
                imgView.setImageResource(R.drawable.vip17);
                break;
            case 18:
                imgView.setImageResource(R.drawable.vip18);
                break;
            case 19:
                imgView.setImageResource(R.drawable.vip19);
                break;
            // The catch-all covers both ends of the int range, so a level past 19 and a negative
            // level give the same top image.
            default:
                imgView.setImageResource(R.drawable.vip20);
                break;
        }
    }

    /**
     * Same images as vip but without a case for 0, so level 0 drops to the default and shows vip20
     * rather than vip0; levels 1 to 19 match vip exactly. Trace: level 0 fails every case from 1
     * to 19 and lands on the default, giving vip20, and level -3 does the same.
     */
    public static void noZeroVIP(int level, ImageView imgView) {
        switch (level) {
            // Case 1 is the lowest level with its own image in this method.
            case 1:
                imgView.setImageResource(R.drawable.vip1);
                break;
            case 2:
                imgView.setImageResource(R.drawable.vip2);
                break;
            case 3:
                imgView.setImageResource(R.drawable.vip3);
                break;
            case 4:
                imgView.setImageResource(R.drawable.vip4);
                break;
            case 5:
                imgView.setImageResource(R.drawable.vip5);
                break;
            case 6:
                imgView.setImageResource(R.drawable.vip6);
                break;
            case 7:
                imgView.setImageResource(R.drawable.vip7);
                break;
            case 8:
                imgView.setImageResource(R.drawable.vip8);
                break;
            case 9:
                imgView.setImageResource(R.drawable.vip9);
                break;
            case 10:
                imgView.setImageResource(R.drawable.vip10);
                break;
            case 11:
                imgView.setImageResource(R.drawable.vip11);
                break;
            case 12:
                imgView.setImageResource(R.drawable.vip12);
                break;
            case 13:
                imgView.setImageResource(R.drawable.vip13);
                break;
            case 14:
                imgView.setImageResource(R.drawable.vip14);
                break;
            case 15:
                imgView.setImageResource(R.drawable.vip15);
                break;
            case 16:
                imgView.setImageResource(R.drawable.vip16);
                break;
            case 17:
                imgView.setImageResource(R.drawable.vip17);
                break;
            case 18:
                imgView.setImageResource(R.drawable.vip18);
                break;
            case 19:
                imgView.setImageResource(R.drawable.vip19);
                break;
            // Reached by 0, by negatives and by anything above 19.
            default:
                imgView.setImageResource(R.drawable.vip20);
                break;
        }
    }

    /**
     * Same layout as vip with the xingrui images: levels 0 to 19 pick the matching number and all
     * other values pick xingrui20, so level 12 shows xingrui12 and level 40 shows xingrui20.
     */
    public static void XingRui(int level, ImageView imgView) {
        switch (level) {
            case 0:
                imgView.setImageResource(R.drawable.xingrui0);
                break;
            case 1:
                imgView.setImageResource(R.drawable.xingrui1);
                break;
            case 2:
                imgView.setImageResource(R.drawable.xingrui2);
                break;
            case 3:
                imgView.setImageResource(R.drawable.xingrui3);
                break;
            case 4:
                imgView.setImageResource(R.drawable.xingrui4);
                break;
            case 5:
                imgView.setImageResource(R.drawable.xingrui5);
                break;
            case 6:
                imgView.setImageResource(R.drawable.xingrui6);
                break;
            case 7:
                imgView.setImageResource(R.drawable.xingrui7);
                break;
            case 8:
                imgView.setImageResource(R.drawable.xingrui8);
                break;
            case 9:
                imgView.setImageResource(R.drawable.xingrui9);
                break;
            case 10:
                imgView.setImageResource(R.drawable.xingrui10);
                break;
            case 11:
                imgView.setImageResource(R.drawable.xingrui11);
                break;
            case 12:
                imgView.setImageResource(R.drawable.xingrui12);
                break;
            case 13:
                imgView.setImageResource(R.drawable.xingrui13);
                break;
            case 14:
                imgView.setImageResource(R.drawable.xingrui14);
                break;
            case 15:
                imgView.setImageResource(R.drawable.xingrui15);
                break;
            case 16:
                imgView.setImageResource(R.drawable.xingrui16);
                break;
            case 17:
                imgView.setImageResource(R.drawable.xingrui17);
                break;
            case 18:
                imgView.setImageResource(R.drawable.xingrui18);
                break;
            case 19:
                imgView.setImageResource(R.drawable.xingrui19);
                break;
            // A level outside 0 to 19 lands here, including a negative one.
            default:
                imgView.setImageResource(R.drawable.xingrui20);
                break;
        }
    }

    /**
     * Same layout as vip and XingRui using the jinrui images; level 0 has its own image, and for
     * example level 19 shows jinrui19 while level 20 shows jinrui20 from the default.
     */
    public static void JinRui(int level, ImageView imgView) {
        switch (level) {
            case 0:
                imgView.setImageResource(R.drawable.jinrui0);
                break;
            case 1:
                imgView.setImageResource(R.drawable.jinrui1);
                break;
            case 2:
                imgView.setImageResource(R.drawable.jinrui2);
                break;
            case 3:
                imgView.setImageResource(R.drawable.jinrui3);
                break;
            case 4:
                imgView.setImageResource(R.drawable.jinrui4);
                break;
            case 5:
                imgView.setImageResource(R.drawable.jinrui5);
                break;
            case 6:
                imgView.setImageResource(R.drawable.jinrui6);
                break;
            case 7:
                imgView.setImageResource(R.drawable.jinrui7);
                break;
            case 8:
                imgView.setImageResource(R.drawable.jinrui8);
                break;
            case 9:
                imgView.setImageResource(R.drawable.jinrui9);
                break;
            case 10:
                imgView.setImageResource(R.drawable.jinrui10);
                break;
            case 11:
                imgView.setImageResource(R.drawable.jinrui11);
                break;
            case 12:
                imgView.setImageResource(R.drawable.jinrui12);
                break;
            case 13:
                imgView.setImageResource(R.drawable.jinrui13);
                break;
            case 14:
                imgView.setImageResource(R.drawable.jinrui14);
                break;
            case 15:
                imgView.setImageResource(R.drawable.jinrui15);
                break;
            case 16:
                imgView.setImageResource(R.drawable.jinrui16);
                break;
            case 17:
                imgView.setImageResource(R.drawable.jinrui17);
                break;
            case 18:
                imgView.setImageResource(R.drawable.jinrui18);
                break;
            case 19:
                imgView.setImageResource(R.drawable.jinrui19);
                break;
            // Covers 20 and above as well as negatives.
            default:
                imgView.setImageResource(R.drawable.jinrui20);
                break;
        }
    }

    /**
     * Uses mipmap images named by spelled-out numbers instead of numbered drawables: levels 1 to 9
     * pick one through nine, and every other value, including 0 and negatives, picks ten. For
     * example level 4 shows four and level 0 shows ten.
     */
    public static void HZ(int level, ImageView imgView) {
        switch (level) {
            case 1:
                imgView.setImageResource(R.mipmap.one);
                break;
            case 2:
                imgView.setImageResource(R.mipmap.two);
                break;
            case 3:
                imgView.setImageResource(R.mipmap.three);
                break;
            case 4:
                imgView.setImageResource(R.mipmap.four);
                break;
            case 5:
                imgView.setImageResource(R.mipmap.five);
                break;
            case 6:
                imgView.setImageResource(R.mipmap.six);
                break;
            case 7:
                imgView.setImageResource(R.mipmap.seven);
                break;

            case 8:
                imgView.setImageResource(R.mipmap.eight);
                break;

            case 9:
                imgView.setImageResource(R.mipmap.nine);
                break;
            // With no case for 0 or 10, both level 0 and level 10 end here, as does any value
            // above 9 or below 1.
            default:
                imgView.setImageResource(R.mipmap.ten);
                break;
        }
    }
}
