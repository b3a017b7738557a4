/* Stand-in for the chat kit (io.rong.*), which no registry serves: the conversation part a conversation
 * screen hosts, for the "targetId" its screen was opened with. It holds the extension panel and gives it the
 * results of the screens plugins start; the kit's message list and panel views are not rebuilt. */
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import io.rong.imkit.conversation.extension.RongExtension;

public class ConversationFragment extends Fragment {
    private RongExtension extension;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extension = new RongExtension(this, requireActivity().getIntent().getStringExtra("targetId"));
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityResult(requestCode, resultCode, data);
    }
}
