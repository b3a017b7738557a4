/* Stand-in for the chat SDK (io.rong.*) and its server, which no registry serves: connects with a token the
 * server issued, keeps the messages sent and received, and changes the expansion of a stored message that
 * allows one. Callbacks come on the main thread. */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static RCLogInfoListener logInfoListener;
    private final List<Message> messages = new ArrayList<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The chat server issuing a token for a user, as the app's server (stubs/localserver) asks it to. */
    public static void issueToken(String token, String userId) {
        tokens.put(token, userId);
    }

    public static void connect(String token, int timeLimit, ConnectCallback callback) {
        String userId = tokens.get(token);
        if (logInfoListener != null) {
            logInfoListener.onRCLogInfoOccurred("connect " + (userId == null ? "refused" : userId));
        }
        main.post(() -> {
            if (userId == null) {
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            } else {
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(userId);
            }
        });
    }

    public static void setRCLogInfoListener(RCLogInfoListener listener) {
        logInfoListener = listener;
    }

    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        messageTypes.addAll(types);
    }

    public static List<Class<? extends MessageContent>> getRegisteredMessageTypes() {
        return messageTypes;
    }

    /** The messages sent and received, oldest first. */
    public List<Message> getMessages() {
        return messages;
    }

    public void updateMessageExpansion(Map<String, String> expansion, String uid, OperationCallback callback) {
        for (Message message : messages) {
            if (uid.equals(message.getUId()) && message.isCanIncludeExpansion()) {
                message.getExpansion().putAll(expansion);
                main.post(callback::onSuccess);
                return;
            }
        }
        main.post(() -> callback.onError(ErrorCode.MESSAGE_EXPANSION_REFUSED));
    }

    public interface RCLogInfoListener {
        void onRCLogInfoOccurred(String log);
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(ConnectionErrorCode code);

        void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface OnReceiveMessageWrapperListener {
        /** True keeps the message from the listeners after this one. */
        boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        MESSAGE_EXPANSION_REFUSED;

        public String getMessage() {
            return name();
        }
    }
}
