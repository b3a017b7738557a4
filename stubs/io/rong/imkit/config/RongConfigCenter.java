/* Stand-in for the chat kit (io.rong.*), which no registry serves: the conversation settings, here the row
 * providers that show messages. */
package io.rong.imkit.config;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;

import java.util.ArrayList;
import java.util.List;

public class RongConfigCenter {
    private static final ConversationConfig conversationConfig = new ConversationConfig();

    public static ConversationConfig conversationConfig() {
        return conversationConfig;
    }

    public static class ConversationConfig {
        private final List<BaseMessageItemProvider<?>> messageProviders = new ArrayList<>();

        public void addMessageProvider(BaseMessageItemProvider<?> provider) {
            messageProviders.add(provider);
        }

        public List<BaseMessageItemProvider<?>> getMessageProviders() {
            return messageProviders;
        }
    }
}
