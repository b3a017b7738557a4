/*
 * A response holding a single link, a title and its URL, read through getters only.
 */
package com.obletra.cpdd.bean;

public class ContractUrlBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
