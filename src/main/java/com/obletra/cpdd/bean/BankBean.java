/*
 * The user's bank cards as the server lists them, alongside the shared code and message.
 */
package com.obletra.cpdd.bean;

import java.util.List;

public class BankBean extends BaseBean {
    private List<BankDataBean> data;

    public List<BankDataBean> getData() {
        return data;
    }
}
