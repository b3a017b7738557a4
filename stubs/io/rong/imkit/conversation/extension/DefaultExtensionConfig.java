/* Stand-in for the chat kit (io.rong.*), which no registry serves: the extension panel's entries. */
package io.rong.imkit.conversation.extension;

import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultExtensionConfig {
    public List<IPluginModule> getPluginModules(Conversation.ConversationType type, String targetId) {
        return new ArrayList<>(Arrays.<IPluginModule>asList(new ImagePlugin(), new FilePlugin()));
    }
}
