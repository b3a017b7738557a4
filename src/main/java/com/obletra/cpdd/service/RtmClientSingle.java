package com.obletra.cpdd.service;

import com.obletra.cpdd.base.UserManager;
import com.obletra.cpdd.bean.MessageReceivedBean;

import org.greenrobot.eventbus.EventBus;

import rtm.RtmClient;

/**
 * The app's signalling client: logs in as the signed-in user; each message that arrives goes out on the event
 * bus as MessageReceivedBean.
 */
public class RtmClientSingle {
    /** The client's connection state, 1 while disconnected. */
    public static int connectionStatus = RtmClient.CONNECTION_STATE_DISCONNECTED;
    private static RtmClientSingle instance;
    final RtmClient rtmClient = new RtmClient(new RtmClient.Listener() {
        @Override
        public void onConnectionStateChanged(int state) {
            connectionStatus = state;
        }

        @Override
        public void onMessageReceived(int messageType, RtmClient.Message message, String peerId) {
            EventBus.getDefault().post(new MessageReceivedBean(messageType, peerId, message));
        }
    });

    public static synchronized RtmClientSingle getInstance() {
        if (instance == null) {
            instance = new RtmClientSingle();
        }
        return instance;
    }

    public void rtmClientLogin() {
        rtmClient.login(String.valueOf(UserManager.getUser().getUserId()));
    }

    public void exitChannel() {
        rtmClient.leaveChannel();
    }
}
