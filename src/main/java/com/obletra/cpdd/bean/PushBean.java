package com.obletra.cpdd.bean;

/**
 * A gift ("gift") or treasure-box push shown in the barrage: who it is from and the line it shows.
 */
public class PushBean {
    public String type;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int uid;
        private String content;

        public int getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }
    }
}
