/* Stand-in for the chat SDK (io.rong.*), which no registry serves: a chat user's id, name and portrait. */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    final String userId;
    final String name;
    final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
