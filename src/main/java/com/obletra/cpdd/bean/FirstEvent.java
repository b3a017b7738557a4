package com.obletra.cpdd.bean;

/**
 * An app-wide event on the event bus: its tag says what it is, its message carries the value.
 */
public class FirstEvent {
    private final String msg;
    private final String tag;

    public FirstEvent(String msg, String tag) {
        this.msg = msg;
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public String getTag() {
        return tag;
    }
}
