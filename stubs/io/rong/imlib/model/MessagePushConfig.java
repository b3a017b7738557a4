/* Stand-in for the chat SDK (io.rong.*), which no registry serves: the text a message's push notice shows. */
package io.rong.imlib.model;

public class MessagePushConfig {
    private String pushContent;

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
