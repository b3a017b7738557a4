/* Stand-in for the chat kit (io.rong.*) and its server, which no registry serves: sends a message the
 * interceptor lets through (it gets an id, is stored, reported attached, then sent), and hands each message
 * that arrives to the receive listeners and the unread count. Callbacks come on the main thread. */
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMCenter {
    private static final IMCenter instance = new IMCenter();
    private static ConversationClickListener conversationClickListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RongIMClient.OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private MessageInterceptor interceptor;

    public static IMCenter getInstance() {
        return instance;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void addAsyncOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public void removeAsyncOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (interceptor != null && interceptor.interceptOnSendMessage(message)) {
            return;
        }
        store(message);
        if (callback != null) {
            main.post(() -> {
                callback.onAttached(message);
                callback.onSuccess(message);
            });
        }
    }

    /** The server delivering a message to this user; only a run or test calls it. */
    public void receiveMessage(Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        store(message);
        main.post(() -> {
            for (RongIMClient.OnReceiveMessageWrapperListener listener : receiveListeners) {
                if (listener.onReceived(message, 0, false, false)) {
                    break;
                }
            }
        });
        UnReadMessageManager.getInstance().onMessageReceived(message);
    }

    private void store(Message message) {
        message.setUId(UUID.randomUUID().toString());
        RongIMClient.getInstance().getMessages().add(message);
    }
}
