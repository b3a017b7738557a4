package com.obletra.cpdd.bean;

/**
 * The app's current version on the server, and whether the treasure box is open.
 */
public class VersionData extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int box_open;
        private String android_version;

        public int getBox_open() {
            return box_open;
        }

        public String getAndroid_version() {
            return android_version;
        }
    }
}
