/*
 * Opens a share panel for a fixed web page with a set title and description, limited to the two
 * listed platforms, and reports the outcome through one callback object. shareUm stores the
 * activity and listener in fields that the callback reads later, so an instance follows only its
 * latest call.
 */
package com.obletra.cpdd.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    Activity activity;
    FenXiangListener fenXiangListener;

    public void shareUm(final Activity activity, FenXiangListener fenXiangListener) {
        this.activity = activity;
        this.fenXiangListener = fenXiangListener;
        UMWeb umWeb = new UMWeb("http://www.share.example");
        umWeb.setTitle("DD语音");//标题
        umWeb.setDescription("快来加入DD语音直播啦！");//描述
        new ShareAction(activity).withMedia(umWeb)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).open();
    }

    /**
     * Built with the instance, so it exists before shareUm passes it to setCallback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A null listener is allowed; success then does nothing.
            if (fenXiangListener != null) {
                fenXiangListener.success();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            AToast.showText(activity, "失败" + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AToast.showText(activity, "取消了");
        }
    };

    public interface FenXiangListener {
        void success();
    }
}
