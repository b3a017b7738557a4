package com.obletra.cpdd.bean;

import java.util.List;

/**
 * The car team the user has joined: its members' ids, its leader and room; status 1 while it is on the road.
 */
public class CarWaitBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Integer> carData;
        private int status;
        private int leaderId;
        private int roomId;

        public List<Integer> getCarData() {
            return carData;
        }

        public int getStatus() {
            return status;
        }

        public int getLeaderId() {
            return leaderId;
        }

        public int getRoomId() {
            return roomId;
        }
    }
}
