/*
 * Bridges native playback to Android decoders. For each audio or video track it builds a chain of
 * buffer, decoder, renderer and frame-info sink, feeds samples into that chain, and reports state,
 * time, size, statistics and errors back through native callbacks tagged with handle. All tracks
 * share one SyncSource; when there is no audio track, a WallTimeSource started from the playhead
 * feeds it. The InternalState machine moves between buffering, playing, pausing, paused and ended,
 * and checkPlaybackReadyState uses buffered duration, end of stream and the play request to decide
 * whether to buffer, play or end. configure must create a track before enqueueBuffer accepts
 * samples for it, and reset releases every track and waits for that release before clearing them.
 */
package com.amazonaws.ivs.player;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

class MediaSink implements Decoder.Listener, Consumer {
    /**
     * Native handle passed back as the first argument of every native callback and every sample
     * release.
     */
    private final long handle;
    private final Fsm<InternalState> internalState; // This state machine controls the playback state of all the tracks
    private final Context context;
    private final Platform platform;
    private final SyncSource syncSource;
    /**
     * Keyed by MediaSample.TrackID values; configure adds entries only for the audio and video
     * ids.
     */
    private Map<Integer, Track> tracks;
    /**
     * Play request set by play() and cleared by pause() and reset(); playback starts only when
     * this is set and enough media is buffered.
     */
    private boolean wantsToPlay;
    private boolean hasFirstVideoFrame;
    /**
     * Position in microseconds. Frames only move it forward, seekTo sets it and reset zeroes it.
     * New tracks and a new wall clock start from it.
     */
    private long currentPlayheadUs;
    private float playbackRate;
    private float volume;
    /**
     * Exists only while playing without an audio track; it is released and nulled on pause or
     * buffering, so the next play creates it again at the playhead.
     */
    private WallTimeSource wallTimeSource;
    private Surface outputSurface;
    /**
     * Buffer needed before leaving buffering; it stays 0 until setMinBufferDuration is called.
     */
    private long minBufferDurationMs;
    /**
     * Stops onInputFormatChanged from sending the video size more than once between resets.
     */
    private boolean hasUpdatedSize = false;

    // Statistics
    private long startPlaybackTime;
    /**
     * These counters feed the statistics in onFrameRendered and are zeroed by resetStats each time
     * playback starts.
     */
    private long frameDecodedCount;
    private long frameRenderedCount;
    private long lastStatsTime;
    private long droppedFrameCount;

    static String TAG = "MediaSink";
    static private final String FORMAT_KEY_CROP_LEFT = "crop-left";
    static private final String FORMAT_KEY_CROP_RIGHT = "crop-right";
    static private final String FORMAT_KEY_CROP_BOTTOM = "crop-bottom";
    static private final String FORMAT_KEY_CROP_TOP = "crop-top";

    // Public API
    private MediaSink(long handle, Context context, Platform platform) {
        this.handle = handle;
        // Starts in IDLE, whose only allowed move is to BUFFERING, taken on the first enqueued
        // sample.
        internalState = new Fsm<>(InternalState.transitions(), InternalState.IDLE);
        hasFirstVideoFrame = false;
        tracks = new HashMap<>();
        playbackRate = 1.0f;
        volume = 1.0f;
        currentPlayheadUs = 0;
        // Keeps the application context rather than the context object that was passed in.
        this.context = context.getApplicationContext();
        syncSource = new SyncSource();
        this.platform = platform;
    }

    /**
     * reset() pauses, releases and clears every track before the final move to ENDED.
     */
    private void release() {
        reset();
        changeState(InternalState.ENDED);
        Log.d(TAG, "MediaSink Released");
    }

    /**
     * Creates or reconfigures the track for trackId. An existing track keeps its filter chain, and
     * its decoder is re-initialized only after a reset; a new track is made only for the audio or
     * video id, and other ids are ignored. On a configure failure the error goes to native, a new
     * track is not added and the readiness check is skipped.
     */
    private void configure(int trackId, MediaFormat format) {
        // Restarts the statistics clock, so the 100 ms throttle in onFrameRendered counts from
        // now.
        lastStatsTime = System.currentTimeMillis();
        if (tracks.containsKey(trackId)) {
            Track track = tracks.get(trackId);
            if (track != null) {
                try {
                    track.configure(
                            format,
                            platform,
                            syncSource,
                            outputSurface,
                            context,
                            this
                    );
                } catch (Exception e) {
                    Log.e(TAG, "Failed to configure track " + trackId + ": " + e.getMessage(), e);
                    PlayerException playerException = new PlayerException(
                            "Track.configure",
                            ErrorType.ERROR,
                            -1,
                            "Track configuration failed: " + e.getMessage()
                    );
                    onSinkError(handle, playerException);
                    return;
                }
            }
        } else {
            if (trackId == MediaSample.TrackID.AUDIO.value || trackId == MediaSample.TrackID.VIDEO.value) {
                Track track = new Track(trackId, this::onFrameReceived);
                try {
                    track.configure(
                            format,
                            platform,
                            syncSource,
                            outputSurface,
                            context,
                            this
                    );
                } catch (Exception e) {
                    Log.e(TAG, "Failed to configure new track " + trackId + ": " + e.getMessage(), e);
                    PlayerException playerException = new PlayerException(
                            "Track.configure",
                            ErrorType.ERROR,
                            -1,
                            "Track configuration failed: " + e.getMessage()
                    );
                    onSinkError(handle, playerException);
                    return;
                }
                // A late-added track starts at the current playhead, volume and rate, and plays if
                // the sink is playing, so that it stays in step with the tracks already playing.
                track.seekTo(currentPlayheadUs);
                track.setVolume(volume);
                track.setPlaybackRate(playbackRate);
                if (internalState.getCurrentState() == InternalState.PLAYING) {
                    track.play();
                }
                // Added only after configure succeeds, so a failed track never enters the map.
                tracks.put(trackId, track);
            }
        }
        // A new or reconfigured track can change buffered duration, so readiness is checked again.
        checkPlaybackReadyState();
    }

    /**
     * Forwards end of stream to every track; hasEOS then reports true once any track's buffer
     * filter does, which lets checkPlaybackReadyState end playback when the buffer runs dry.
     */
    private void endOfStream() {
        Log.d(TAG, "endOfStream");
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().endOfStream();
        }
    }

    /**
     * Hands one sample to its track. The first sample while IDLE starts buffering, and each sample
     * gets a release callback that returns cppBuffer to native through releaseSample. Samples for
     * tracks that are not in the map are only logged.
     */
    private void enqueueBuffer(int trackId, final MediaSample mediaSample, final long cppBuffer) {
        if (tracks.containsKey(trackId) && tracks.get(trackId) != null) {
            if (internalState.getCurrentState() == InternalState.IDLE) {
                setBuffering();
            }
            mediaSample.setReleaseCallback(() -> {
                releaseSample(handle, cppBuffer);
            });
            Track track = tracks.get(trackId);
            if (track != null) {
                track.enqueue(mediaSample);
            } else {
                Log.w(TAG, "track " + trackId + " is null!");
            }
            // Only while buffering can a new sample complete the buffer needed to start playing;
            // in other states the check is skipped.
            if (internalState.getCurrentState() == InternalState.BUFFERING) {
                checkPlaybackReadyState();
            }
        } else {
            Log.e(TAG, "Attempted to enqueue buffer for unknown track " + trackId + ". This is likely a MediaPlayer bug.");
        }
    }

    /**
     * Flushes every track's chain; seekTo calls this before it moves the playhead.
     */
    private void flush() {
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().flush();
        }
    }

    /**
     * Only records the request. Playback starts when checkPlaybackReadyState finds enough media,
     * which may happen now or on a later sample or onNeedMoreData.
     */
    private void play() {
        Log.d(TAG, "Play");
        wantsToPlay = true;
        checkPlaybackReadyState();
    }

    private void pause() {
        Log.d(TAG, "Pause");
        wantsToPlay = false;
        // PAUSING is valid only from BUFFERING or PLAYING, so a pause while IDLE, PAUSED or ENDED
        // only clears the play request.
        if (internalState.isValidNextState(InternalState.PAUSING)) {
            changeState(InternalState.PAUSING);
            for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
                entry.getValue().pause();
            }
            // With the wall clock dropped, the next play recreates it at the current playhead.
            if (wallTimeSource != null) {
                wallTimeSource.release();
                wallTimeSource = null;
            }
            // Passes through PAUSING to PAUSED; both map to the IDLE player state, so native sees
            // a single change.
            changeState(InternalState.PAUSED);
        }
    }

    /**
     * Stops playback and releases every track's filters on a temporary handler thread, then waits
     * for that thread. Afterwards it clears the tracks, the playhead, the size and first-frame
     * flags, the play request and all sync observers, so the next configure starts fresh.
     */
    private void reset() {
        Log.d(TAG, "reset()");
        // Track releases are scheduled on a background thread; wait until they have all run.
        HandlerThread thread = new HandlerThread("MediaSink.release");
        thread.start();
        Handler handler = new Handler(thread.getLooper());

        pause();

        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().release(handler);
        }

        // The latch task is posted after every release call, and a Handler runs plain posts in
        // order, so await returns only after any work those calls posted earlier to this handler
        // has run; quitSafely then ends the thread.
        CountDownLatch latch = new CountDownLatch(1);
        handler.post(() -> {
            latch.countDown();
            handler.getLooper().quitSafely();
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            // Ignore
        }

        tracks.clear();
        Log.d(TAG, "reset() tracks cleared");
        currentPlayheadUs = 0;
        hasUpdatedSize = false;
        hasFirstVideoFrame = false;
        wantsToPlay = false;
        // Drops observers such as the video decoder and renderer registered in configureVideo.
        syncSource.clearObservers();
    }

    /**
     * Removes buffered media between start and end from every track; after ENDED the playhead also
     * returns to 0.
     */
    private void remove(long start, long end) {
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().remove(start, end);
        }
        if (internalState.getCurrentState() == InternalState.ENDED) {
            currentPlayheadUs = 0;
        }
    }

    /**
     * Enters BUFFERING only where the table allows it (from IDLE, PLAYING, PAUSED or ENDED),
     * pausing every track and dropping the wall clock; while already buffering or pausing it does
     * nothing.
     */
    private void setBuffering() {
        if (internalState.isValidNextState(InternalState.BUFFERING)) {
            changeState(InternalState.BUFFERING);
            for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
                entry.getValue().pause();
            }
            if (wallTimeSource != null) {
                wallTimeSource.release();
                wallTimeSource = null;
            }
        }
    }

    /**
     * The rate is stored so that new tracks and the next play pick it up, and it is applied to the
     * tracks and the wall clock now.
     */
    private void setPlaybackRate(float rate) {
        playbackRate = rate;
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().setPlaybackRate(rate);
        }
        if (wallTimeSource != null) {
            wallTimeSource.setPlaybackRate(rate);
        }
    }

    private void seekTo(long time) {
        Log.d(TAG, "seekTo " + time);
        // Negative times clamp to 0, so seekTo(-500) flushes and positions every track at 0.
        time = Math.max(0, time);
        flush();
        currentPlayheadUs = time;
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().seekTo(time);
        }
        // Reports the new position at once rather than waiting for the next frame.
        onSinkTimeUpdate(this.handle, time);
        // From ENDED the sink goes back to BUFFERING so that later samples can restart playback;
        // other states are left as they are.
        if (internalState.getCurrentState() == InternalState.ENDED) {
            changeState(InternalState.BUFFERING);
        }
    }

    private void setVolume(float newVolume) {
        volume = newVolume;
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().setVolume(newVolume);
        }
    }

    /**
     * For example, 2,000,000 us / 1250 = 1600 ms, which is 80% of 2000 ms.
     */
    private void setMinBufferDuration(long minBufferDurationUs) {
        minBufferDurationMs = minBufferDurationUs / 1250; // 80% of the given duration, in ms
    }

    private void setMaxBufferDuration(long maxBufferDuration) {
    }

    private void setSourceDuration(long duration) {
    }

    /**
     * The surface is stored so that tracks configured later get it, and it is passed to the
     * existing video renderers now.
     */
    private void setSurface(Surface surface) {
        outputSurface = surface;
        for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
            entry.getValue().setSurface(surface);
        }
    }

    /**
     * With end of stream reached and too little buffered, it pauses and then ends. With too little
     * buffered, it buffers. Otherwise, if play was requested and PLAYING is allowed (from
     * BUFFERING or PAUSED), it starts every track.
     */
    private void checkPlaybackReadyState() {
        boolean needsMore = checkNeedsMoreMedia();
        if (hasEOS() && needsMore) {
            // pause() goes from PLAYING or BUFFERING through PAUSING to PAUSED and clears the play
            // request, so a new play() is needed after ENDED.
            pause();
            changeState(InternalState.ENDED);
        } else if (needsMore) {
            setBuffering();
        } else if (wantsToPlay && internalState.isValidNextState(InternalState.PLAYING)) {
            // Without an audio track, a WallTimeSource on syncSource is created here, starting
            // from the current playhead.
            if (!tracks.containsKey(MediaSample.TrackID.AUDIO.value) && wallTimeSource == null) {
                wallTimeSource = new WallTimeSource(syncSource, currentPlayheadUs);
            }
            for (Map.Entry<Integer, Track> entry : tracks.entrySet()) {
                entry.getValue().play();
            }
            // Reapplies the stored rate, which also reaches a wall clock created just above.
            setPlaybackRate(playbackRate);
            changeState(InternalState.PLAYING);
            // Frame rate statistics are measured from this start.
            resetStats();
        }
    }

    /**
     * Uses the longest track buffer. The threshold is minBufferDurationMs before playback starts
     * when no end of stream has arrived, and 1 ms otherwise, so a playing or finishing sink asks
     * for more only when every track holds 0 ms. For example, with a 1600 ms minimum, audio at
     * 1000 ms and video at 1700 ms gives 1700 >= 1600, so buffering ends.
     */
    private boolean checkNeedsMoreMedia() {
        long minimumDurationRequirementMs = !hasEOS() && internalState.getCurrentState() != InternalState.PLAYING ? minBufferDurationMs : 1;
        long currentDurationMs = 0;
        for (Track track : tracks.values()) {
            currentDurationMs = Math.max(track.bufferDurationMs(), currentDurationMs);
        }

        // Still need more since no track reached the minimum requirement
        return currentDurationMs < minimumDurationRequirementMs;
    }

    /**
     * True when any track has end of stream; a track with no filters counts as false.
     */
    private boolean hasEOS() {
        boolean hasEOS = false;
        for (Track track : tracks.values()) {
            hasEOS |= track.hasEOS();
        }
        return hasEOS;
    }

    /**
     * The playhead only moves forward: a frame at 4,980,000 us after a playhead of 5,000,000 us
     * leaves it at 5,000,000.
     */
    private void onFrameReceived(int trackId, FrameInfo info) {
        currentPlayheadUs = Math.max(currentPlayheadUs, info.presentationTimeUs);
        if (trackId == MediaSample.TrackID.AUDIO.value || !tracks.containsKey(MediaSample.TrackID.AUDIO.value)) {
            // if we have both audio and video, only emit on audio
            onSinkTimeUpdate(handle, currentPlayheadUs);
        }
    }

    @Override
    public void accept(Object o) {
    }

    // Native callbacks
    native void onSinkFormatChanged(long handle, long trackId, MediaDecoderInfo decoderInfo);

    /**
     * Receives PlayerState values and is called only from changeState.
     */
    native void onSinkStateChanged(long handle, long state);

    native void onSinkTimeUpdate(long handle, long timeUs);

    native void onSinkVideoFirstFrame(long handle, long timeUs);

    native void onSinkVideoStatistics(long handle, Statistics statistics);

    native void onSinkError(long handle, PlayerException error);

    native void onSinkDurationChanged(long handle, long durationUs);

    native void onSinkModeChanged(long handle, long durationUs);

    native void onSinkRecoverableError(long handle, PlayerException error);

    /**
     * Returns a native sample buffer; called from each enqueued sample's release callback.
     */
    native void releaseSample(long handle, long buffer);

    /**
     * Signals native only when the move succeeds, the old state maps to a real player state, and
     * the mapped state changes. So IDLE to BUFFERING is silent (IDLE maps to -1), PAUSING to
     * PAUSED is silent (both map to IDLE), and PLAYING to BUFFERING signals BUFFERING.
     */
    void changeState(InternalState newState) {
        InternalState previousState = internalState.getCurrentState();
        Log.d(TAG, String.format("changeState %s -> %s", previousState, newState));
        boolean changed = internalState.changeState(newState);
        if (changed && (previousState.mappedState().value >= 0) && (previousState.mappedState() != internalState.getCurrentState().mappedState())) {
            Log.d(TAG, String.format("Calling onSinkStateChanged(%s)", internalState.getCurrentState().mappedState()));
            onSinkStateChanged(handle, internalState.getCurrentState().mappedState().value);
        }
    }

    /**
     * Zeroes the counters and restarts both clocks; startPlaybackTime is the base for the frame
     * rate.
     */
    void resetStats() {
        frameDecodedCount = 0;
        frameRenderedCount = 0;
        startPlaybackTime = System.currentTimeMillis();
        lastStatsTime = System.currentTimeMillis();
        droppedFrameCount = 0;
    }

    // Internal state
    enum InternalState {
        IDLE(0),
        BUFFERING(1),
        PLAYING(2),
        PAUSING(3),
        PAUSED(4),
        ENDED(5);

        final public long value;

        private InternalState(long value) {
            this.value = value;
        }

        /**
         * Translates to the state native sees: ENDED and BUFFERING both appear as BUFFERING,
         * PAUSING and PAUSED as IDLE, and IDLE as the -1 marker that keeps changeState silent.
         */
        PlayerState mappedState() {
            switch (this) {
                case ENDED:
                case BUFFERING: {
                    return PlayerState.BUFFERING;
                }
                case PAUSED:
                case PAUSING: {
                    return PlayerState.IDLE;
                }
                case PLAYING: {
                    return PlayerState.PLAYING;
                }
                default: {
                    return PlayerState.UNUSED_DONT_SIGNAL_TRANSITION;
                }
            }
        }

        /**
         * Allowed moves for each state, handed to the Fsm; a move not listed here, such as PAUSED
         * to PAUSING, fails isValidNextState.
         */
        static Map<InternalState, List<InternalState>> transitions() {
            Map<InternalState, List<InternalState>> transitions = new HashMap<>();

            transitions.put(IDLE, List.of(BUFFERING));
            transitions.put(BUFFERING, List.of(PLAYING, PAUSING, ENDED));
            transitions.put(PAUSING, List.of(PAUSED, ENDED));
            transitions.put(PLAYING, List.of(PAUSING, BUFFERING, ENDED)); // Auto-Buffer being included here is non-obvious
            transitions.put(PAUSED, List.of(ENDED, BUFFERING, PLAYING));
            transitions.put(ENDED, List.of(BUFFERING));

            return transitions;
        }
    }

    enum PlayerState {
        UNUSED_DONT_SIGNAL_TRANSITION(-1), // We must handle this transition before calling changeState. No transition from internalState -> playerState uses this value
        /**
         * These longs are the values passed to onSinkStateChanged.
         */
        PLAYING(0),
        IDLE(1),
        ENDED(2),
        RESET(3),
        BUFFERING(4);

        final public long value;

        private PlayerState(long value) {
            this.value = value;
        }
    }

    // Decoder.Listener
    @Override
    public void onFrameDecoded(MediaSample.TrackID trackId, Decoder decoder, long timeUs) {
        // No track is filtered here, so a decode reported for any track is counted.
        frameDecodedCount += 1;
    }

    @Override
    public void onFrameRendered(MediaSample.TrackID trackId, Decoder decoder, long timeUs, boolean dropped, boolean ready) {
        // Dropped frames are counted apart from rendered ones; the first call, dropped or not,
        // reports the first video frame.
        if (dropped) {
            droppedFrameCount += 1;
        } else {
            frameRenderedCount += 1;
        }
        if (!hasFirstVideoFrame) {
            hasFirstVideoFrame = true;
            onSinkVideoFirstFrame(handle, timeUs);
        }

        // Statistics are sent only while PLAYING.
        long now = System.currentTimeMillis();
        // Emit stats at most once every 100ms as to not saturate the event loop
        if (lastStatsTime < now - 100 && this.internalState.getCurrentState() == InternalState.PLAYING) {
            lastStatsTime = now;
            Statistics stats = new Statistics();
            stats.setDecodedFrames((int) frameDecodedCount);
            stats.setRenderedFrames((int) frameRenderedCount);
            // Frames per second since playback started, rounded: 300 rendered frames over 10,000
            // ms gives 300000 / 10000 = 30.
            stats.setFrameRate((int) Math.round((double) (frameRenderedCount * 1000L) / (now - startPlaybackTime)));
            stats.setDroppedFrames((int) droppedFrameCount);
            stats.setBitRate(0); // unable to measure bitrate in the Java layer
            onSinkVideoStatistics(handle, stats);
        }
    }

    @Override
    public void onOutputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format) {
        // Only video output changes are reported, and only when a size listener is registered.
        if (trackId == MediaSample.TrackID.VIDEO) {
            var listener = platform.getVideoSizeListener();
            if (listener != null) {
                var width = format.getInteger(MediaFormat.KEY_WIDTH);
                var height = format.getInteger(MediaFormat.KEY_HEIGHT);
                // These keys are set on the format if the video carries crop data
                // that we should be applying post decoding.
                if (
                        format.containsKey(FORMAT_KEY_CROP_LEFT) && format.containsKey(FORMAT_KEY_CROP_RIGHT)
                                && format.containsKey(FORMAT_KEY_CROP_TOP) && format.containsKey(FORMAT_KEY_CROP_BOTTOM)
                ) {
                    var left = format.getInteger(FORMAT_KEY_CROP_LEFT);
                    var right = format.getInteger(FORMAT_KEY_CROP_RIGHT);
                    var top = format.getInteger(FORMAT_KEY_CROP_TOP);
                    var bottom = format.getInteger(FORMAT_KEY_CROP_BOTTOM);
                    // Width / Height should be calculated with the crop parameters, not as they were given from the decoder
                    width = right - left + 1;
                    // Crop edges are inclusive: top 0 and bottom 1079 give 1080 rows, just as left
                    // 0 and right 1919 give 1920 columns.
                    height = bottom - top + 1;
                }
                Log.i(TAG, String.format("onOutputFormatChanged(%d, %d)", width, height));
                listener.onSizeChange(width, height);
            }
        }
    }

    @Override
    public void onInputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format) {
        Log.d(TAG, "onInputFormatChanged");
        // Native is told the codec in use on every input format change, for either track.
        MediaDecoderInfo decoderInfo = new MediaDecoderInfo(decoder.getCodec());
        onSinkFormatChanged(handle, trackId.value, decoderInfo);
        if (trackId == MediaSample.TrackID.VIDEO) {
            // Report the size to listeners only once until the next reset
            var mime = format.getString(MediaFormat.KEY_MIME);
            // The MIME type is passed to platform on every video format change, even after the
            // size has been sent.
            platform.setVideoMediaType(mime);
            if (!hasUpdatedSize) {
                hasUpdatedSize = true;
                // These are the format's raw dimensions, without the crop that
                // onOutputFormatChanged applies.
                var width = format.getInteger(MediaFormat.KEY_WIDTH);
                var height = format.getInteger(MediaFormat.KEY_HEIGHT);
                VideoRenderer.VideoSizeListener listener = platform.getVideoSizeListener();
                if (listener != null) {
                    listener.onSizeChange(width, height);
                }
            }
        }
    }

    @Override
    public void onNeedMoreData(MediaSample.TrackID id, Decoder decoder) {
        // A decoder asking for data can mean the buffer ran low, so readiness is rechecked, which
        // may move the sink to buffering or to ended.
        checkPlaybackReadyState();
    }

    @Override
    public void onError(MediaSample.TrackID id, Decoder decoder, Decoder.DecoderException e) {
        // Recoverable decoder errors use a separate native callback from the others; both carry
        // the decoder's tag and error code.
        PlayerException playerException = new PlayerException(decoder.tag(), ErrorType.ERROR, e.errorCode, e.getMessage());
        if (e.isRecoverable) {
            onSinkRecoverableError(handle, playerException);
        } else {
            onSinkError(handle, playerException);
        }
    }

    /**
     * One track's filter chain, kept in this order: buffer filter, decoder, renderer, frame-info
     * sink. Index 0 receives samples and index 1 is the decoder that a later configure reuses; the
     * chain is empty before configure and again after release.
     */
    static class Track {
        public ArrayList<Filter> components;
        private final int trackId;
        private MediaFormat format;
        /**
         * Set by reset() so that the next configure re-initializes the decoder on the existing
         * chain.
         */
        private boolean needsReconfigure = false;
        private final Listener listener;

        Track(int trackId, Listener listener) {
            this.trackId = trackId;
            components = new ArrayList<>();
            this.listener = listener;
        }

        /**
         * Sums the buffered time across the chain's filters; 0 before configure.
         */
        long bufferDurationMs() {
            if (components.isEmpty()) {
                return 0;
            } else {
                long value = 0;
                for (Filter filter : components) {
                    value += filter.bufferDurationMs();
                }
                return value;
            }
        }

        /**
         * Reads end of stream from the buffer filter at index 0; false before configure.
         */
        boolean hasEOS() {
            if (components.isEmpty()) {
                return false;
            } else {
                return ((BufferFilter) components.get(0)).hasEOS();
            }
        }

        /**
         * Stamps the track's current format on the sample before it enters the buffer filter; a
         * sample sent before configure is not passed on.
         */
        void enqueue(MediaSample sample) {
            if (!components.isEmpty()) {
                sample.format = format;
                components.get(0).receive(sample);
            }
        }

        void play() {
            for (Filter filter : components) {
                filter.play();
            }
        }

        void remove(long start, long end) {
            for (Filter filter : components) {
                filter.remove(start, end);
            }
        }

        /**
         * Once the chain is cleared, the next configure builds new filters and initializes a new
         * decoder.
         */
        void release(Handler handler) {
            for (Filter filter : components) {
                filter.release(handler);
            }
            components.clear();
        }

        void pause() {
            for (Filter filter : components) {
                filter.pause();
            }
        }

        void seekTo(long time) {
            for (Filter filter : components) {
                filter.seekTo(time);
            }
        }

        void flush() {
            for (Filter filter : components) {
                filter.flush();
            }
        }

        /**
         * Unlike release, this keeps the filters, so configure reuses them.
         */
        void reset() {
            for (Filter filter : components) {
                filter.reset();
            }
            // Force the decoder to be initialized again on the next configure
            needsReconfigure = true;
            format = null;
        }

        void endOfStream() {
            Log.d(TAG, "endOfStream");
            for (Filter filter : components) {
                filter.endOfStream();
            }
        }

        void setPlaybackRate(float rate) {
            for (Filter filter : components) {
                filter.setPlaybackRate(rate);
            }
        }

        void setVolume(float volume) {
            for (Filter filter : components) {
                if (filter.kind() == Filter.Kind.AUDIO) {
                    ((AudioFilter) filter).setVolume(volume);
                }
            }
        }

        /**
         * Searches from the end down to index 1 for the first video filter and gives it the
         * surface.
         */
        void setSurface(Surface surfaceView) {
            for (int i = components.size() - 1; i > 0; i--) {
                if (VideoFilter.class.isAssignableFrom(components.get(i).getClass())) {
                    ((VideoFilter)components.get(i)).setOutputSurface(surfaceView);
                    break;
                }
            }
        }

        /**
         * Dispatches on track id; ids other than audio and video are left unconfigured.
         */
        void configure(
                MediaFormat format,
                Platform platform,
                SyncSource syncSource,
                Surface surfaceView,
                Context context,
                MediaSink mediaSink
        ) {
            if (trackId == MediaSample.TrackID.VIDEO.value) {
                configureVideo(format, syncSource, surfaceView, context, mediaSink);
            } else if (trackId == MediaSample.TrackID.AUDIO.value) {
                configureAudio(format, platform, syncSource, mediaSink);
            }
        }

        /**
         * On first use it builds the chain, wiring buffer to decoder to renderer to frame-info
         * sink and registering the renderer and decoder with the sync source. Later calls only
         * change the stored format, unless reset() has forced the decoder to initialize again.
         */
        void configureVideo(MediaFormat format, SyncSource syncSource, Surface surfaceView, Context context, MediaSink listener) {
            if (trackId != MediaSample.TrackID.VIDEO.value) {
                Log.w(TAG, "Cannot configure a non-video track for video");
                return;
            }
            int newWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            int newHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            String mime = format.getString(MediaFormat.KEY_MIME);
            this.format = format;
            VideoDecoder decoder;
            // Read before needsReconfigure is cleared, so a chain that was reset still initializes
            // once.
            boolean freshInitialization = components.isEmpty() || needsReconfigure;
            needsReconfigure = false;
            if (components.isEmpty()) {
                decoder = new VideoDecoder(listener);
                VideoFrameTransformerFilter renderer = new VideoFrameTransformerFilter(listener, listener, context);
                InlineSink<FrameInfo> framesInfo = new InlineSink<>(frameInfo -> {
                    listener.onFrameReceived(trackId, frameInfo);
                });

                BufferFilter bufferFilter = new BufferFilter();

                bufferFilter.setOutput(decoder);
                decoder.setOutput(renderer);
                syncSource.addObserver(renderer);
                syncSource.addObserver(decoder);
                renderer.setOutputSurface(surfaceView);
                renderer.setOutput(framesInfo);

                components.add(bufferFilter);
                components.add(decoder);
                components.add(renderer);
                components.add(framesInfo);
            } else {
                // Index 1 holds the decoder, given the order in which the chain is built above.
                decoder = (VideoDecoder) components.get(1);
            }

            if (freshInitialization) {
                decoder.initialize(format);
            }
        }

        /**
         * Follows configureVideo: the renderer gets its sync source and format only when the chain
         * is first built, and its audio session id is handed to platform.
         */
        void configureAudio(MediaFormat format, Platform platform, SyncSource syncSource, MediaSink listener) {
            if (trackId != MediaSample.TrackID.AUDIO.value) {
                Log.w(TAG, "Cannot configure a non-audio track for audio");
                return;
            }
            boolean freshInitialization = components.isEmpty() || needsReconfigure;
            needsReconfigure = false;
            AudioDecoder decoder;
            this.format = format;
            if (components.isEmpty()) {
                decoder = new AudioDecoder(listener);
                AudioRendererFilter audioRenderer = new AudioRendererFilter();
                audioRenderer.setSyncSource(syncSource);
                audioRenderer.configure(format);
                decoder.setOutput(audioRenderer);
                InlineSink<FrameInfo> framesInfo = new InlineSink<>(frameInfo -> {
                    listener.onFrameReceived(trackId, frameInfo);
                });
                BufferFilter bufferFilter = new BufferFilter();
                audioRenderer.setOutput(framesInfo);
                platform.setAudioSessionId(audioRenderer.getAudioSessionId());
                bufferFilter.setOutput(decoder);

                components.add(bufferFilter);
                components.add(decoder);
                components.add(audioRenderer);
                components.add(framesInfo);
            } else {
                decoder = (AudioDecoder) components.get(1);
            }

            if (freshInitialization) {
                decoder.initialize(format, false);
                Log.i(TAG, "Track.reconfigure done: audio");
            }
        }

        /**
         * Callback type for frame info; MediaSink supplies its own onFrameReceived.
         */
        interface Listener {
            void onFrameReceived(int trackId, FrameInfo frameInfo);
        }
    }
}
