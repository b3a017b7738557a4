/* Stand-in for the chat kit (io.rong.*), which no registry serves: a conversation's extension panel. It
 * starts a plugin's screen from the conversation part and hands the result back to that plugin. */
package io.rong.imkit.conversation.extension;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

public class RongExtension {
    private final Fragment fragment;
    private final String targetId;
    private IPluginModule resultPlugin;

    public RongExtension(Fragment fragment, String targetId) {
        this.fragment = fragment;
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        resultPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        resultPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
