/* Stand-in for the voice engine (RTC) SDK, whose native engine and servers can't be had here. It plays no
 * sound: it keeps the mixed track, its state and position (playing time; -1 with no track), the audio
 * switches, and reports each track state change to its handler with the engine's codes. It decodes nothing,
 * so a loaded track's duration reads 0. finishAudioMixing() stands in for the engine's own timing: only a run
 * or a test calls it, when a track has ended. */
package rtc;

import android.os.SystemClock;

public class RtcEngine {
    public static final int MIXING_PLAYING = 710;
    public static final int MIXING_PAUSED = 711;
    public static final int MIXING_STOPPED = 713;
    public static final int MIXING_FAILED = 714;

    public interface Handler {
        void onAudioMixingStateChanged(int state);
    }

    private final Handler handler;
    /** The track being mixed, null when none. */
    public String track;
    public int state = MIXING_STOPPED;
    public boolean remoteAudioMuted;
    public boolean localAudioEnabled = true;
    private long played;
    private long since;

    public RtcEngine(Handler handler) {
        this.handler = handler;
    }

    public int startAudioMixing(String url) {
        if (url == null || url.isEmpty()) {
            handler.onAudioMixingStateChanged(MIXING_FAILED);
            return -2;
        }
        track = url;
        played = 0;
        setState(MIXING_PLAYING);
        return 0;
    }

    public void pauseAudioMixing() {
        if (state == MIXING_PLAYING) {
            played += SystemClock.elapsedRealtime() - since;
            setState(MIXING_PAUSED);
        }
    }

    public void resumeAudioMixing() {
        if (state == MIXING_PAUSED) {
            setState(MIXING_PLAYING);
        }
    }

    public void stopAudioMixing() {
        if (track != null) {
            track = null;
            setState(MIXING_STOPPED);
        }
    }

    /** The track has ended. */
    public void finishAudioMixing() {
        stopAudioMixing();
    }

    public int getAudioMixingDuration() {
        return track == null ? -1 : 0;
    }

    public int getAudioMixingCurrentPosition() {
        if (track == null) {
            return -1;
        }
        return (int) (played + (state == MIXING_PLAYING ? SystemClock.elapsedRealtime() - since : 0));
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
    }

    public void enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
    }

    /** Leaving the voice channel ends the mixed track. */
    public void leaveChannel() {
        stopAudioMixing();
    }

    private void setState(int state) {
        since = SystemClock.elapsedRealtime();
        this.state = state;
        handler.onAudioMixingStateChanged(state);
    }
}
