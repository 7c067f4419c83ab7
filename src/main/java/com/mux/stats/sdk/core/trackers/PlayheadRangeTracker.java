/*
 * Records which stretches of content time were actually played during a view and attaches them to
 * outgoing playback events. A range opens at the playhead of playing, or of seeked, rebufferend or
 * adbreakend when the player is not paused. While it is open, timeupdate raises its end. Seeking,
 * ended, the ad events and viewend close it into the list, and those same events receive the whole
 * list as a JSON array on their video data. The open start, the last playhead and the list are
 * shared state that viewinit resets together.
 */
package com.mux.stats.sdk.core.trackers;

import com.mux.stats.sdk.core.events.IEventDispatcher;
import com.mux.stats.sdk.core.events.playback.PlaybackEvent;
import com.mux.stats.sdk.core.model.VideoData;
import com.mux.stats.sdk.core.util.MuxLogger;
import com.mux.stats.sdk.core.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayheadRangeTracker extends BaseTracker {
    private static final String TAG = "PlayheadRangeTracker";

    /**
     * Closed ranges of the current view, in the order they ended. It is cleared only by a
     * viewinit, so each closing event carries every range closed so far in the view.
     */
    private final List<PlaybackRange> playbackRanges = new ArrayList<>();

    /**
     * Playhead where the open range began, or null when no range is open. Because startRange sets
     * it only when null, repeated playing events keep the earliest start.
     */
    private Long rangeStart = null;
    /**
     * Highest playhead seen while a range was open. It is not cleared when a range closes, so a
     * later closing event still flushes the list even with no range open.
     */
    private Long lastPlayhead = null;

    public PlayheadRangeTracker(IEventDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Writes each range as a "start:end" string, so [1000-2000] becomes "1000:2000". An empty list
     * yields an empty array, which is still attached to the event.
     */
    private static JSONArray serializeRanges(List<PlaybackRange> ranges) {
        try {
            // keeps the JSONException handler reachable for the compiler
            if (false) {
                throw (JSONException) null;
            }
            JSONArray jsonArray = new JSONArray();

            for (PlaybackRange r : ranges) {
                jsonArray.put(r.getStart() + ":" + r.getEnd());
            }

            return jsonArray;
        } catch (JSONException e) {
            MuxLogger.d(TAG, "Error serializing playback ranges: " + e.getMessage());
        }

        return null;
    }

    @Override
    protected void handlePlaybackEvent(PlaybackEvent event) {
        Long playhead = event.getPlayerData().getPlayerPlayheadTime();

        // This check also skips viewinit, so state is reset only by a viewinit that reports a
        // playhead.
        if (playhead == null) {
            // drop the event
            return;
        }

        switch (event.getType()) {
            case "viewinit":
                rangeStart = null;
                lastPlayhead = null;
                playbackRanges.clear();
                MuxLogger.d(TAG, "Reset playhead ranges for new view");
                break;
            case "seeking":
            case "ended":
            case "adplay":
            case "adbreakstart":
            case "adplaying":
            case "viewend":
                /*
                These events have playhead that is unrelated to the playback position preceeding the
                event. We need to end the current range.
                 */
                if (lastPlayhead != null) {
                    // Example: playing at 1000, timeupdates at 1500 and 2000, then seeking at 9000
                    // closes [1000-2000]. The closing event's own playhead is never used.
                    long rangeEnd = lastPlayhead;
                    if (rangeStart != null) {
                        PlaybackRange range = new PlaybackRange(rangeStart, rangeEnd);
                        // A range with no later timeupdate has start equal to end and is dropped.
                        // For example, playing and seeking both at 1000 record nothing.
                        if (range.getStart() < range.getEnd()) {
                            playbackRanges.add(range);
                            MuxLogger.d(TAG, "Ended playback range: " + range);
                        } else {
                            MuxLogger.d(TAG, "ignored invalid range: " + range);
                        }
                        rangeStart = null;
                    }

                    // flush to the event
                    JSONArray ranges = serializeRanges(playbackRanges);

                    if (ranges != null) {
                        VideoData vd = Util.lazyGet(event.getVideoData(), VideoData::new);
                        vd.setVideoPlaybackRange(ranges);
                        event.setVideoData(vd);
                        MuxLogger.d(TAG, "Set playback ranges on event: " + ranges);
                    }
                }
                break;
            case "seeked":
            case "rebufferend":
            case "adbreakend":
                // A null paused flag is not FALSE, so an unknown state opens no range.
                if (Boolean.FALSE.equals(event.getPlayerData().getPlayerIsPaused())) {
                    /*
                    if the player is not paused, start a new range
                     */
                    startRange(playhead);
                }
                break;
            case "playing":
                /*
                start a new range if none is open.
                 */
                startRange(playhead);
                break;
            case "timeupdate":
                /*
                update the last known playhead if there is a range start and the new playhead is
                higher than the last known playhead.
                 */
                if (rangeStart != null && (lastPlayhead == null || playhead > lastPlayhead)) {
                    /*
                    timeupdates after a seek could have playhead less than the lastPlayhead,
                    those timeupdates should not be  captured.
                     */
                    lastPlayhead = playhead;
                }

                break;
            default:
                break;
        }
    }

    private void startRange(long playhead) {
        if (rangeStart == null) {
            rangeStart = playhead;
            lastPlayhead = playhead;
            MuxLogger.d(TAG, "Started playback range at " + playhead);
        }
    }

    private static final class PlaybackRange {
        private final long start;
        private final long end;

        public PlaybackRange(long start, long end) {
            this.start = start;
            this.end = end;
        }

        public final long getStart() {
            return start;
        }

        public final long getEnd() {
            return end;
        }

        @Override
        public final String toString() {
            return String.format("[%d-%d]", start, end);
        }
    }
}
