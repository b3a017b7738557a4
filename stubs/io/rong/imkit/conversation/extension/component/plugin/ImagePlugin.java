/* Stand-in for the chat kit (io.rong.*), which no registry serves: the kit's own image entry of the panel. */
package io.rong.imkit.conversation.extension.component.plugin;

import android.content.Context;

public class ImagePlugin extends KitPlugin {
    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }
}
