package com.obletra.cpdd.bean;

/**
 * A music state from the voice engine (710 playing, 711 paused, 713 stopped, 714 failed) or a music button
 * (50001 previous, 50002 play or pause, 50003 next).
 */
public class MusicPlayState {
    private final int state;

    public MusicPlayState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
