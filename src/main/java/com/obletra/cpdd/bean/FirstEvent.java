package com.obletra.cpdd.bean;

/**
 * An app-wide event on the event bus: its tag says what it is, its message carries the value.
 */
public class FirstEvent {
    private final String msg;
    private final String tag;
    private PushBean pushBean;

    public FirstEvent(String msg, String tag) {
        this.msg = msg;
        this.tag = tag;
    }

    /**
     * A gift or treasure-box push for the barrage.
     */
    public FirstEvent(PushBean pushBean, String tag) {
        this.msg = null;
        this.tag = tag;
        this.pushBean = pushBean;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }

    public PushBean getPushBean() {
        return pushBean;
    }
}
