/*
 * An immutable message to the live service. Besides the show or hide type, it carries the room to
 * show, a uid and a remote-audio flag. The flag is a Boolean, not a boolean, so it may be null.
 */
package com.obletra.cpdd.bean;

/**
 * Tells the live service to show (1) or hide (2) the floating room window.
 */
public class ServiceData {
    private final int serviceType;
    private final EnterRoomBean.RoomInfoBean roomInfoBean;
    private final Boolean remoteAudio;
    private final String uid;

    public ServiceData(int serviceType, EnterRoomBean.RoomInfoBean roomInfoBean, Boolean remoteAudio, String uid) {
        this.serviceType = serviceType;
        this.roomInfoBean = roomInfoBean;
        this.remoteAudio = remoteAudio;
        this.uid = uid;
    }

    public int getServiceType() {
        return serviceType;
    }

    public EnterRoomBean.RoomInfoBean getRoomInfoBean() {
        return roomInfoBean;
    }

    public Boolean getRemoteAudio() {
        return remoteAudio;
    }

    public String getUid() {
        return uid;
    }
}
