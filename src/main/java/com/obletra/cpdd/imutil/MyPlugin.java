/*
 * Adds the red-envelope button to the chat input panel and sends the envelope message once one is
 * created. A tap opens SendRedEnvelopeActivity with the target id. That activity's result comes
 * back to onActivityResult, which wraps the returned id and amount as RedData JSON in a
 * MyTextContent. It then sends the content as a private message with an initial expansion status
 * of "0", which CustomMessageProvider reads as unclaimed.
 */
package com.obletra.cpdd.imutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.RedData;
import com.google.gson.Gson;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;

import java.util.HashMap;

/**
 * 红包插件
 */
public class MyPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        //设置图标
        return context.getResources().getDrawable(R.drawable.red_envelope);
    }

    @Override
    public String obtainTitle(Context context) {
        //设置标题
        return "红包";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension, int index) {
        //在这里实现点击后的逻辑
        Intent intent = new Intent(currentFragment.getActivity(), SendRedEnvelopeActivity.class);
        // The target id is sent along so the activity can return it with its result.
        intent.putExtra("targetId", extension.getTargetId());
        //如果需要实现聊天界面和插件消息的交互,则可以通过startActivityForPluginResult实现
        extension.startActivityForPluginResult(intent, 1, this);
    }

    /**
     * Only a null Intent stops the send; requestCode and resultCode are not checked, and
     * SendRedEnvelopeActivity returns its data with code 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //在这里处理onActivityResult中的逻辑
        if (data == null) {
            return;
        }
        String targetId = data.getStringExtra("targetId");
        String id = data.getStringExtra("id");
        String money = data.getStringExtra("money");
        RedData redData= new RedData();
        redData.setRid(id);
        redData.setMoney(money);
        // This status is stored inside the JSON, but the display reads the status from the
        // expansion map.
        redData.setStatus("0");
        Gson gson = new Gson();
        String json= gson.toJson(redData);


        // The extra carries the RedData JSON; the providers read only the extra, not the "content"
        // literal.
        MyTextContent newMessage = MyTextContent.obtain("content",json)   ;
        //创建消息实体
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, newMessage);
        // The message must allow expansion so the claim tap can update its status later.
        message.setCanIncludeExpansion(true);
        MessagePushConfig messagePushConfig = new MessagePushConfig();

        // Sets the push text shown to the receiver.
        messagePushConfig.setPushContent("[豆豆红包]");
        message.setMessagePushConfig(messagePushConfig);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("status", "0");
        // Status "0" marks the envelope as not yet claimed.
        message.setExpansion(hashMap);

        // Push content and push data are passed as null, so the push config set above supplies the
        // text; the callbacks do nothing.
        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
