/*
 * The response to entering a room: the room's id, name and cover URL, whether a game is running,
 * and that game's id, name and logid. RoomInfoBean and GameData are Serializable, so the room can
 * travel in an Intent's extras to the room screen.
 */
package com.obletra.cpdd.bean;

import java.io.Serializable;

/**
 * The room a user enters.
 */
public class EnterRoomBean extends BaseBean {
    private RoomInfoBean data;

    public RoomInfoBean getData() {
        return data;
    }

    public static class RoomInfoBean implements Serializable {
        private String room_id;
        private String room_name;
        private String room_cover;
        /**
         * 2 while a game runs in the room, 0 otherwise.
         */
        public int type;
        public GameData game;

        public String getRoom_id() {
            return room_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public String getRoom_cover() {
            return room_cover;
        }
    }

    public static class GameData implements Serializable {
        public String id;
        public String name;
        public String logid;
    }
}
