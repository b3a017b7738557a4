/*
 * A response holding the list of chat rooms, where each room gives only its id, as a string.
 */
package com.obletra.cpdd.bean;

import java.util.List;

/**
 * The chat rooms the server offers.
 */
public class ChatRoomIdBean extends BaseBean {
    private List<ChatRoom> data;

    public List<ChatRoom> getData() {
        return data;
    }

    public static class ChatRoom {
        private String id;

        public String getId() {
            return id;
        }
    }
}
