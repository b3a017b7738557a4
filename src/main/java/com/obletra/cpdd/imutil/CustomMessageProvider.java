/*
 * Shows red-envelope messages (MyTextContent) in the conversation list and lets the user claim one
 * by tapping it. Binding decodes the message extra as RedData JSON with Gson, then picks the image
 * from the "status" key of the message's expansion map: "0" gets the unclaimed picture and any
 * other value gets the claimed one. A tap on an unclaimed message writes status "1" to the
 * server-side expansion, and at once posts a ReceivingRedData event with the envelope id and
 * target id. When the update succeeds, the local message gets the new expansion and the image is
 * swapped. The image view's tag links a tap's late callback to the message currently shown.
 */
package com.obletra.cpdd.imutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.ReceivingRedData;
import com.obletra.cpdd.bean.RedData;
import com.google.gson.Gson;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 红包消息提供类
 */
public class CustomMessageProvider extends BaseMessageItemProvider<MyTextContent> {
    /**
     * The second showReadState assignment wins, so the read state is hidden; the portrait is shown
     * and the content bubble is hidden.
     */
    public CustomMessageProvider() {
        mConfig.showReadState = true;
        mConfig.showPortrait = true;
        mConfig.showContentBubble = false;
        mConfig.showReadState = false;

    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params from the item root are not applied here.
        View view = View.inflate(parent.getContext(), R.layout.im_item, null);
        return new ViewHolder(parent.getContext(), view);

    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MyTextContent data, final UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

        // With no extra the method returns before the tag or the image is set.
        if (data.getExtra() == null || data.getExtra().isEmpty()) {
            return;
        }
        try {
            Gson gson = new Gson();

            // A malformed extra throws here and goes to the catch, which skips the image update.
            RedData message = gson.fromJson(data.getExtra(), RedData.class);
            ImageView imageView = holder.getView(R.id.im_item_img);
            // Tags the image with the message it shows, for a late claim answer to check.
            imageView.setTag(uiMessage);
            // A null expansion map or a missing status key throws at the equals call below, and
            // the catch handles it too.
            String status = uiMessage.getMessage().getExpansion().get("status");
            if (status.equals("0")) {
                imageView.setImageResource(R.drawable.im_red_1);
            } else {
                imageView.setImageResource(R.drawable.im_red_2);
            }


        } catch (Exception e) {
            Log.d("imlog", "报错啦");
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Routes only MyTextContent instances to this provider.
        if (messageContent instanceof MyTextContent) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MyTextContent data, final UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        try {
            Gson gson = new Gson();
            RedData message = gson.fromJson(data.getExtra(), RedData.class);
            // Any status other than "0" skips the whole claim, but the tap is still consumed.
            String status = uiMessage.getMessage().getExpansion().get("status");

            if (status.equals("0")) {

                // Two maps with the same content: hashMap becomes the local expansion after
                // success, and map is sent to the server.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("status", "1");
                Map<String, String> map = new HashMap<>();
                map.put("status", "1");
                // The server-side expansion is keyed by the message UId.
                RongIMClient.getInstance().updateMessageExpansion(map, String.valueOf(uiMessage.getMessage().getUId()), new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("imlog", "chenggong");
                        Message message1 = uiMessage.getMessage();
                        // This replaces the whole local expansion with a map holding only status
                        // "1".
                        message1.setExpansion(hashMap);
                        uiMessage.setMessage(message1);
                        ImageView imageView = holder.getView(R.id.im_item_img);
                        // A recycled holder may show another message by now.
                        if (imageView.getTag() == uiMessage) {
                            imageView.setImageResource(R.drawable.im_red_2);
                        }


                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("imlog", "shibai" + errorCode.getMessage());

                    }
                });
                // The event is posted without waiting for the expansion callback, so listeners get
                // it even if onError runs later.
                EventBus.getDefault().post(new ReceivingRedData(message.getRid(), uiMessage.getTargetId()));
            }
        } catch (Exception e) {

        }
        // Returning true tells the kit the click was handled.
        return true;
    }

    @Override
    protected boolean onItemLongClick(ViewHolder holder, MyTextContent data, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;

    }

    @Override
    public Spannable getSummarySpannable(Context context, MyTextContent myTextMessage) {
        // The same fixed summary text is used for every red-envelope message in the conversation
        // list.
        return new SpannableString("[豆豆红包]");
    }
}
