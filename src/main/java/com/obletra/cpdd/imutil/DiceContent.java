/*
 * Message content carrying one dice throw's points, tagged so the IM kit stores and counts it;
 * obtain builds it, and the provider reads getPoint.
 */
package com.obletra.cpdd.imutil;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A dice throw: 1 to 6 points.
 */
@MessageTag(
        value = "RCD:DiceMsg",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED
)
public class DiceContent extends MessageContent {
    private int point;

    public static DiceContent obtain(int point) {
        DiceContent obj = new DiceContent();
        obj.point = point;
        return obj;
    }

    public int getPoint() {
        return point;
    }
}
