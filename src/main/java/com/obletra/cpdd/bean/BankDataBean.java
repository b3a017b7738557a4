/*
 * A read-only holder for one card: its server id, the holder's name, the ID card number, the bank
 * and the card number.
 */
package com.obletra.cpdd.bean;

/**
 * A bank card of the user's.
 */
public class BankDataBean {
    private int id;
    private String name;
    private String idcard;
    private String bank;
    private String bankcard;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getBank() {
        return bank;
    }

    public String getBankcard() {
        return bankcard;
    }
}
