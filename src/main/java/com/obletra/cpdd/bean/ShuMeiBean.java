/*
 * The request body for the text check, filled only through setters: an access key, app id, event
 * id and type. Its ShuMeiDetail holds the text to check and a tokenId. Nothing here reads the
 * values back.
 */
package com.obletra.cpdd.bean;

/**
 * A text-check request.
 */
public class ShuMeiBean {
    private String accessKey;
    private String appId;
    private String eventId;
    private String type;
    private ShuMeiDetail data;

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(ShuMeiDetail data) {
        this.data = data;
    }

    public static class ShuMeiDetail {
        private String text;
        private String tokenId;

        public void setText(String text) {
            this.text = text;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }
    }
}
