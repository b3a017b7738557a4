/*
 * The response to creating a red envelope; the new envelope's server id is its only value.
 */
package com.obletra.cpdd.bean;

/**
 * The red envelope the server created.
 */
public class SendDoudouBean extends BaseBean {
    private Envelope data;

    public Envelope getData() {
        return data;
    }

    public static class Envelope {
        private String id;

        public String getId() {
            return id;
        }
    }
}
