/*
 * Shows PickUpContent messages as a centred notice, without a portrait or bubble, saying how many
 * beans from a red envelope were claimed. The amount is the money field of the RedData JSON held
 * in the message extra. Taps and long presses are not handled, and the conversation-list summary
 * is the same red-envelope label that CustomMessageProvider uses.
 */
package com.obletra.cpdd.imutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.RedData;
import com.google.gson.Gson;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class PickUpMessageProvider extends BaseMessageItemProvider<PickUpContent> {

    /**
     * As in the red-envelope provider, the later showReadState assignment wins, so the read state
     * is hidden.
     */
    public PickUpMessageProvider() {
        mConfig.showReadState = true;
        mConfig.showPortrait = false;
        mConfig.showContentBubble = false;
        mConfig.centerInHorizontal=true;
        mConfig.showReadState = false;

    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.im_item1, null);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, PickUpContent data, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView textView = holder.getView(R.id.im_item_text);

        Gson gson = new Gson();
        // The extra must hold RedData JSON: there is no null check or catch here, so a missing
        // extra makes fromJson return null and the next line throws.
        RedData message = gson.fromJson(data.getExtra(), RedData.class);
        // With money "50" the text reads that the envelope's 50 beans have been claimed.
        textView.setText("红包中的"+ message.getMoney()+"个豆豆已被领取");
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Routes only PickUpContent instances to this provider.
        if (messageContent instanceof PickUpContent) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, PickUpContent data, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returning false leaves taps to the kit's default handling.
        return false;
    }

    @Override
    protected boolean onItemLongClick(ViewHolder holder, PickUpContent data, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, PickUpContent myTextMessage) {
        return new SpannableString("[豆豆红包]");

    }
}
