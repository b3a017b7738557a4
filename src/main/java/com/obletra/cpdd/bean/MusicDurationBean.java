package com.obletra.cpdd.bean;

/**
 * The room music's length and position in ms; when a track starts, also its name.
 */
public class MusicDurationBean {
    public final int duration;
    public final int position;
    public final String name;
    public final boolean start;

    public MusicDurationBean(int duration, int position) {
        this(duration, position, null, false);
    }

    public MusicDurationBean(int duration, int position, String name, boolean start) {
        this.duration = duration;
        this.position = position;
        this.name = name;
        this.start = start;
    }
}
