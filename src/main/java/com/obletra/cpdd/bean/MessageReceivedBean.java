/*
 * An immutable record of one received signalling message: its type code, the sender's peer id and
 * the RtmClient message object, passed on as it is.
 */
package com.obletra.cpdd.bean;

import rtm.RtmClient;

/**
 * A signalling message that arrived, from the user peerId.
 */
public class MessageReceivedBean {
    private final int messageType;
    private final String peerId;
    private final RtmClient.Message rtmMessage;

    public MessageReceivedBean(int messageType, String peerId, RtmClient.Message rtmMessage) {
        this.messageType = messageType;
        this.peerId = peerId;
        this.rtmMessage = rtmMessage;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getPeerId() {
        return peerId;
    }

    public RtmClient.Message getRtmMessage() {
        return rtmMessage;
    }
}
