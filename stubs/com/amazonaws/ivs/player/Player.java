// Stand-in for the IVS player SDK's public Player API: state, position, qualities and listeners, no decoding.
package com.amazonaws.ivs.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import java.util.List;

public interface Player {
    enum State { IDLE, READY, BUFFERING, PLAYING, ENDED }

    enum LogLevel { DEBUG, INFO, WARNING, ERROR }

    final class Factory {
        private Factory() {}

        public static Player create(Context context) {
            return new MediaPlayer(context);
        }
    }

    abstract class Listener {
        public abstract void onCue(Cue cue);

        public abstract void onDurationChanged(long duration);

        public abstract void onStateChanged(State state);

        public abstract void onError(PlayerException exception);

        public abstract void onRebuffering();

        public abstract void onSeekCompleted(long position);

        public abstract void onVideoSizeChanged(int width, int height);

        public abstract void onQualityChanged(Quality quality);

        public void onAnalyticsEvent(String name, String properties) {}

        public void onAdBreakStarted(AdBreak adBreak) {}

        public void onAdBreakEnded(AdBreak adBreak) {}
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void load(Uri uri);

    void play();

    void pause();

    void seekTo(long position);

    void release();

    void setSurface(Surface surface);

    State getState();

    String getPath();

    long getDuration();

    long getPosition();

    long getBufferedPosition();

    long getLiveLatency();

    long getAverageBitrate();

    String getVersion();

    String getSessionId();

    Quality getQuality();

    List<Quality> getQualities();

    void setQuality(Quality quality);

    void setAutoMaxQuality(Quality quality);

    void setAutoQualityMode(boolean enabled);

    boolean isMuted();

    void setMuted(boolean muted);

    float getVolume();

    void setVolume(float volume);

    float getPlaybackRate();

    void setPlaybackRate(float rate);

    void setLooping(boolean looping);

    void setRebufferToLive(boolean enabled);

    void setLiveLowLatencyEnabled(boolean enabled);

    void setLogLevel(LogLevel level);

    void setOrigin(String origin);

    void setUserAgent(String userAgent);
}
