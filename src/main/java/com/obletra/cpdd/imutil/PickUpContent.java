package com.obletra.cpdd.imutil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The notice sent to an envelope's sender when it is claimed; extra holds RedData JSON with the money.
 */
@MessageTag(
        value = "RCD:PickUpMsg",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED
)
public class PickUpContent extends MessageContent {
    private String content;
    private String extra;

    public static PickUpContent obtain(String content, String extra) {
        PickUpContent obj = new PickUpContent();
        obj.content = content;
        obj.extra = extra;
        return obj;
    }

    public String getExtra() {
        return extra;
    }
}
