/* Stand-in for the chat SDK (io.rong.*), which no registry serves: the kinds of conversation. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, SYSTEM, GROUP
    }
}
