/*
 * The status every response carries; the screens here treat code 1 as success and otherwise toast
 * message.
 */
package com.obletra.cpdd.bean;

public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
