package com.obletra.cpdd.bean;

/**
 * A claimed red envelope: the beans it gave.
 */
public class ReceivingDoudouBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
