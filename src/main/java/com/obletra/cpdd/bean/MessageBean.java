package com.obletra.cpdd.bean;

/**
 * A room message sent as JSON over signalling; game messages carry the game.
 */
public class MessageBean {
    private String messageType = "";
    public String gameid;
    public String gamename;
    public String logid;
    public String newgameid;

    public String getMessageType() {
        return messageType;
    }
}
