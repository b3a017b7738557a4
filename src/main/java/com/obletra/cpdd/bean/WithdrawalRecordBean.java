/*
 * A response listing withdrawals; each record gives the amount and state as strings, which
 * WithdrawalRecordActivity puts into a row unchanged.
 */
package com.obletra.cpdd.bean;

import java.util.List;

public class WithdrawalRecordBean extends BaseBean {
    private List<Record> data;

    public List<Record> getData() {
        return data;
    }

    public static class Record {
        private String money;
        private String state;

        public String getMoney() {
            return money;
        }

        public String getState() {
            return state;
        }
    }
}
