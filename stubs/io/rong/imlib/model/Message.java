/* Stand-in for the chat SDK (io.rong.*), which no registry serves: a message of a conversation, with its
 * content, the id the server gives it, its expansion (key-value pairs either side may change later) and push
 * settings. */
package io.rong.imlib.model;

import java.util.HashMap;

public class Message {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private String uId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private HashMap<String, String> expansion = new HashMap<>();
    private boolean canIncludeExpansion;
    private MessagePushConfig messagePushConfig;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public HashMap<String, String> getExpansion() {
        return expansion;
    }

    public void setExpansion(HashMap<String, String> expansion) {
        this.expansion = expansion;
    }

    public boolean isCanIncludeExpansion() {
        return canIncludeExpansion;
    }

    public void setCanIncludeExpansion(boolean canIncludeExpansion) {
        this.canIncludeExpansion = canIncludeExpansion;
    }

    /**
     * The push config can be set here but not read back, while the SDK's Message also has a getter
     * for it.
     */
    public void setMessagePushConfig(MessagePushConfig messagePushConfig) {
        this.messagePushConfig = messagePushConfig;
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    /**
     * This enum is empty here, so no value of it exists; the SDK's SentStatus has constants such
     * as SENDING, SENT and FAILED.
     */
    public enum SentStatus {
    }

    public enum ReceivedStatus {
    }
}
