/*
 * Shows the chat kit's ConversationFragment filling the whole window; this activity adds no views
 * of its own.
 */
package com.obletra.cpdd.activity.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imkit.conversation.ConversationFragment;

/**
 * 会话界面: the chat kit's conversation part for the conversation's "targetId".
 */
public class MyChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationFragment()).commit();
        }
    }
}
