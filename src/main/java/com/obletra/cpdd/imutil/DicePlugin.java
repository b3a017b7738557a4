/*
 * Extension plugin with a dice icon and title; each click draws a number and sends it as a
 * DiceContent message to the conversation's target.
 */
package com.obletra.cpdd.imutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.obletra.cpdd.R;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Random;

/**
 * 骰子插件: throws a dice of 1 to 6 into the conversation.
 */
public class DicePlugin implements IPluginModule {
    private final Random random = new Random();

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.dice);
    }

    @Override
    public String obtainTitle(Context context) {
        return "骰子";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension, int index) {
        // nextInt(6) gives 0 to 5, so the +1 makes 1 to 6; a draw of 3 sends 4 points.
        DiceContent diceContent = DiceContent.obtain(random.nextInt(6) + 1);
        Message message = Message.obtain(extension.getTargetId(), Conversation.ConversationType.PRIVATE, diceContent);
        // Sent with no push content, push data or callback, so the send's result isn't seen here.
        IMCenter.getInstance().sendMessage(message, null, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
