/* Stand-in for the chat kit (io.rong.*), which no registry serves: a conversation row provider. It claims the
 * messages of its content type, makes and binds their rows, and passes taps on a row to its hooks. The row is
 * the content view alone: the kit's portrait, bubble and read state, which mConfig sets, are not rebuilt. */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> {
    protected final Config mConfig = new Config();

    public boolean isItemViewType(UiMessage uiMessage) {
        return isMessageViewType(uiMessage.getMessage().getContent());
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateMessageContentViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        T content = (T) uiMessage.getMessage().getContent();
        bindMessageContentViewHolder(holder, holder, content, uiMessage, position, list, listener);
        holder.itemView.setOnClickListener(v -> onItemClick(holder, content, uiMessage, position, list, listener));
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(holder, content, uiMessage, position, list, listener));
    }

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    /** True: the tap is handled. */
    protected boolean onItemClick(ViewHolder holder, T content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    protected boolean onItemLongClick(ViewHolder holder, T content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    /** The conversation list's one-line summary of the message. */
    public abstract Spannable getSummarySpannable(Context context, T content);

    public static class Config {
        public boolean showReadState;
        public boolean showPortrait;
        public boolean showContentBubble;
        public boolean centerInHorizontal;
    }
}
