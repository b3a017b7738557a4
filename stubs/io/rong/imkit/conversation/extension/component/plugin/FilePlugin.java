/* Stand-in for the chat kit (io.rong.*), which no registry serves: the kit's own file entry of the panel. */
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;

public class FilePlugin extends KitPlugin {
    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }
}
