package com.obletra.cpdd.bean;

/**
 * A red envelope as its chat messages carry it (JSON): its server id, the beans in it and whether it was opened.
 */
public class RedData {
    private String rid;
    private String money;
    private String status;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
