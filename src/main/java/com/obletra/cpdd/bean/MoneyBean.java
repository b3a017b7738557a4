/*
 * The balance arrives as a list, and each entry carries an integer midou count.
 */
package com.obletra.cpdd.bean;

import java.util.List;

/**
 * The user's bean (midou) balance.
 */
public class MoneyBean extends BaseBean {
    private List<Money> data;

    public List<Money> getData() {
        return data;
    }

    public static class Money {
        private int midou;

        public int getMidou() {
            return midou;
        }
    }
}
