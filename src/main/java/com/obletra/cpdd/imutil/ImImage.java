/*
 * Extension plugin that opens the system content picker for images and, once one is chosen, sends
 * it as an image message to the conversation the click came from.
 */
package com.obletra.cpdd.imutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 图片插件, in place of the kit's: picks an image and sends it to the conversation.
 */
public class ImImage implements IPluginModule {
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // Kept for onActivityResult, which gets no extension to ask for the target.
        targetId = extension.getTargetId();
        // Request code 2; the extension passes the picker's result back to this plugin's
        // onActivityResult.
        extension.startActivityForPluginResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2, this);
    }

    /**
     * No data means no image was picked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        // The picked URI becomes the image, sent to the kept target as a private conversation.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, ImageMessage.obtain(data.getData()));
        IMCenter.getInstance().sendMessage(message, null, null, null);
    }
}
