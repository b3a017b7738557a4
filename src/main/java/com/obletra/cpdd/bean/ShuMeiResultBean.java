package com.obletra.cpdd.bean;

/**
 * The text check's answer: "PASS" or the risk found.
 */
public class ShuMeiResultBean {
    private String riskLevel;

    public String getRiskLevel() {
        return riskLevel;
    }
}
