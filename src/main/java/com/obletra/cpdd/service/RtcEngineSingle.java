/*
 * Lazily created single holder of the voice engine; its methods pass straight to the engine, and
 * the engine's music state callbacks are posted on the default EventBus for any subscriber. Two
 * static flags record the room role, and exitRoom clears them.
 */
package com.obletra.cpdd.service;

import com.obletra.cpdd.bean.MusicPlayState;

import org.greenrobot.eventbus.EventBus;

import rtc.RtcEngine;

/**
 * The app's voice engine: the room's audio and its music track, whose state changes go out on the event bus
 * as MusicPlayState.
 */
public class RtcEngineSingle {
    /** In a voice room, and hosting it. */
    public static boolean inRoom;
    public static boolean presideOver;
    private static RtcEngineSingle instance;
    /**
     * Built with the instance, so the listener is in place before any mixing starts; each state is
     * wrapped in a new MusicPlayState.
     */
    final RtcEngine rtcEngine = new RtcEngine(state -> EventBus.getDefault().post(new MusicPlayState(state)));

    /**
     * synchronized so two threads can't each build an engine.
     */
    public static synchronized RtcEngineSingle getInstance() {
        if (instance == null) {
            instance = new RtcEngineSingle();
        }
        return instance;
    }

    public int startLiveAudioMixing(String url) {
        return rtcEngine.startAudioMixing(url);
    }

    public void pauseLiveAudioMixing() {
        rtcEngine.pauseAudioMixing();
    }

    public void resumeLiveAudioMixing() {
        rtcEngine.resumeAudioMixing();
    }

    public void stopLiveAudioMixing() {
        rtcEngine.stopAudioMixing();
    }

    public int liveGetAudioMixingDuration() {
        return rtcEngine.getAudioMixingDuration();
    }

    public int liveGetAudioMixingCurrentPosition() {
        return rtcEngine.getAudioMixingCurrentPosition();
    }

    public void liveMuteAllRemoteAudioStreams(boolean muted) {
        rtcEngine.muteAllRemoteAudioStreams(muted);
    }

    public void enableLiveLocalAudio(boolean enabled) {
        rtcEngine.enableLocalAudio(enabled);
    }

    public void exitRoom() {
        // The flags are cleared before the engine leaves the channel, so they already read false
        // while it does.
        inRoom = false;
        presideOver = false;
        rtcEngine.leaveChannel();
    }
}
