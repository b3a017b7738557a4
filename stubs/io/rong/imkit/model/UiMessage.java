/* Stand-in for the chat kit (io.rong.*), which no registry serves: a message as a conversation row holds it. */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UiMessage {
    private Message message;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }
}
