package com.obletra.cpdd.bean;

/**
 * A live-time report of a user in a room: Etime 0 while the session runs, its end time (s) once it ends.
 */
public class DurationStatisticsData {
    private String uid;
    private int type;
    private long stime;
    private long etime;
    private String roomid;

    public DurationStatisticsData(String uid, int type, long stime, long etime, String roomid) {
        this.uid = uid;
        this.type = type;
        this.stime = stime;
        this.etime = etime;
        this.roomid = roomid;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public long getStime() {
        return stime;
    }

    public long getEtime() {
        return etime;
    }

    public String getRoomid() {
        return roomid;
    }
}
