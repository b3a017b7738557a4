package com.obletra.cpdd.bean;

/**
 * Event: the user opened the red envelope rid that targetId sent.
 */
public class ReceivingRedData {
    private final String rid;
    private final String targetId;

    public ReceivingRedData(String rid, String targetId) {
        this.rid = rid;
        this.targetId = targetId;
    }

    public String getRid() {
        return rid;
    }

    public String getTargetId() {
        return targetId;
    }
}
