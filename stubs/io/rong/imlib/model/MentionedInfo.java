/* Stand-in for the chat SDK (io.rong.*), which no registry serves: the users a message mentions. */
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    final List<String> userIdList;

    public MentionedInfo(List<String> userIdList) {
        this.userIdList = userIdList;
    }
}
