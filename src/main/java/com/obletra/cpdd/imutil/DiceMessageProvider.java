/*
 * Draws DiceContent messages in the IM kit's message list as one line of text with the points, and
 * gives them a fixed summary text.
 */
package com.obletra.cpdd.imutil;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obletra.cpdd.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 骰子消息提供类: shows the points thrown.
 */
public class DiceMessageProvider extends BaseMessageItemProvider<DiceContent> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // A bare TextView is the whole item view; bindMessageContentViewHolder relies on this when
        // it casts itemView back to TextView.
        return new ViewHolder(parent.getContext(), new TextView(parent.getContext()));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, DiceContent data, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        TextView textView = (TextView) holder.itemView;
        // Formats the dice_point string with the points, so a throw of 4 fills 4 into that string.
        textView.setText(textView.getContext().getString(R.string.dice_point, data.getPoint()));
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Decides which messages this provider draws: only DiceContent.
        return messageContent instanceof DiceContent;
    }

    @Override
    public Spannable getSummarySpannable(Context context, DiceContent diceContent) {
        // The same text for every throw, whatever the points.
        return new SpannableString("[骰子]");
    }
}
