/*
 * Base for decoders that drive an Android MediaCodec in asynchronous callback mode, with codec
 * callbacks and posted work running on the handler of a HandlerThread. A lock-guarded state
 * machine decides which lifecycle calls take effect, and play, pause, stop and flush each move it
 * one step. Input buffer indices reported by the codec wait in bufferQueue, and maybeSubmitBuffers
 * pairs each one with a sample pulled from upstream, holding back a sample in nextSample when it
 * cannot be queued yet. A sample whose MIME type differs ends the stream and blocks input until
 * handleReconfiguration rebuilds the codec. Every error goes through onError, which either enters
 * ERROR or restarts the codec with the last format.
 */
package com.amazonaws.ivs.player;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Base class for MediaCodec-backed decoders.
 */
public abstract class Decoder extends MediaCodec.Callback {

    /**
     * Delay before maybeSubmitBuffers polls upstream again after finding no sample.
     */
    protected final static int RETRY_DELAY_MS = 100;
    protected final static int BYTES_PER_SAMPLE = 2;
    protected final static int MICROSECONDS_PER_SECOND = 1000000;

    /**
     * Every call passes this decoder's trackId, which is null for a decoder built with the
     * no-argument constructor.
     */
    interface Listener {
        void onError(MediaSample.TrackID trackId, Decoder decoder, DecoderException exception);
        void onNeedMoreData(MediaSample.TrackID trackId, Decoder decoder);
        void onInputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format);
        void onOutputFormatChanged(MediaSample.TrackID trackId, Decoder decoder, MediaFormat format);
        void onFrameRendered(MediaSample.TrackID trackId, Decoder decoder, long pts, boolean dts, boolean isKeyFrame);
        void onFrameDecoded(MediaSample.TrackID trackId, Decoder decoder, long pts);
    }

    protected enum InternalState {
        ERROR,
        UNINITIALIZED,
        INITIALIZING,
        CONFIGURED,
        FLUSHING,
        FLUSHED,
        RUNNING,
        PAUSED,
        RELEASED;

        /**
         * Builds a new table on each call. A state absent from a list cannot be entered from it,
         * so CONFIGURED cannot go straight to RUNNING and RELEASED is final. play therefore only
         * starts the codec once the decoder is FLUSHED.
         */
        static Map<InternalState, List<InternalState>> transitions() {
            Map<InternalState, List<InternalState>> ret = new HashMap<>();
            ret.put(ERROR, List.of(UNINITIALIZED, RELEASED));
            ret.put(UNINITIALIZED, List.of(INITIALIZING, RELEASED));
            ret.put(INITIALIZING, List.of(CONFIGURED, RELEASED, ERROR));
            ret.put(CONFIGURED, List.of(FLUSHED, RELEASED));
            ret.put(FLUSHING, List.of(FLUSHED, ERROR, UNINITIALIZED));
            ret.put(FLUSHED, List.of(RUNNING, ERROR, UNINITIALIZED, RELEASED));
            ret.put(RUNNING, List.of(PAUSED, ERROR, FLUSHING, UNINITIALIZED, RELEASED));
            ret.put(PAUSED, List.of(RUNNING, ERROR, FLUSHING, UNINITIALIZED, RELEASED));
            ret.put(RELEASED, Collections.emptyList());
            return ret;
        }
    }

    /**
     * Also the monitor that serialises state changes and access to stateCallbacks.
     */
    protected final Fsm<InternalState> state = new Fsm<>(InternalState.transitions(), InternalState.UNINITIALIZED);
    /**
     * One-shot actions run when their state is next entered; put replaces any earlier action
     * registered for the same state.
     */
    protected final Map<InternalState, Runnable> stateCallbacks = new HashMap<>();
    /**
     * Codec input buffer indices in arrival order, guarded by their own monitor rather than by
     * state.
     */
    protected final ArrayDeque<Integer> bufferQueue;
    /**
     * Presentation times that were queued to the codec; duplicates are kept, and removeExpected
     * drops one occurrence at a time.
     */
    protected final ArrayDeque<Long> expectedTimestamps;
    protected final Listener listener;
    protected final MediaSample.TrackID trackId;
    protected MediaCodec decoder;
    protected MediaCrypto mediaCrypto;
    protected MediaFormat decoderFormat;
    protected Handler handler;
    protected long currentPlayhead;
    /**
     * True from the end-of-stream sent for a MIME change until the posted reconfiguration runs;
     * enqueueInputSample rejects every sample meanwhile.
     */
    protected boolean awaitingReconfigure = false;
    /**
     * Sample already taken from upstream but not yet queued; maybeSubmitBuffers retries it before
     * taking another.
     */
    protected MediaSample nextSample = null;
    /**
     * String form of the format last applied, compared with each sample's format to detect a
     * change.
     */
    protected String formatHash = "";

    protected Pullable<MediaSample> upstream;

    public MediaCodec getCodec() { return decoder; }

    protected InternalState getCurrentState() {
        synchronized (state) {
            return state.getCurrentState();
        }
    }

    protected abstract void configure();
    protected abstract String tag();

    /**
     * Blocks until another call to changeState enters waitState, even if the decoder is already in
     * it. An interrupt ends the wait silently.
     */
    protected void awaitState(InternalState waitState) {
        var latch = new CountDownLatch(1);

        synchronized (state) {
            stateCallbacks.put(waitState, latch::countDown);
        }

        try {
            latch.await();
        }
        catch (InterruptedException ignored) {
        }
    }

    /**
     * Returns false and leaves the state unchanged when the table forbids the move. On success the
     * waiting action for the new state runs and is removed while the lock is still held. The
     * monitor is reentrant, so play can call this inside its own synchronized block.
     */
    protected boolean changeState(InternalState newState) {
        synchronized (state) {
            Log.d(tag(), String.format("changeState: %s -> %s", state.getCurrentState(), newState));

            if (!state.changeState(newState)) {
                Log.w(tag(), "Could not move to " + newState);
                return false;
            }

            if (stateCallbacks.containsKey(newState)) {
                var callback = stateCallbacks.remove(newState);
                if (callback != null) {
                    callback.run();
                }
            }

            return true;
        }
    }

    /**
     * Creates no handler thread and no listener.
     */
    protected Decoder() {
        listener = null;
        trackId = null;
        bufferQueue = new ArrayDeque<>();
        expectedTimestamps = new ArrayDeque<>();
    }
    /**
     * The started looper receives the codec callbacks, because initialize passes this handler to
     * setCallback, as well as every pass of maybeSubmitBuffers posted here.
     */
    protected Decoder(Listener listener, MediaSample.TrackID trackId, String name, int priority) {
        this.listener = listener;
        this.trackId = trackId;
        HandlerThread handlerThread = new HandlerThread(name, priority);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        currentPlayhead = 0;
        bufferQueue = new ArrayDeque<>();
        expectedTimestamps = new ArrayDeque<>();
    }

    /**
     * Takes effect only from UNINITIALIZED, the one state that can enter INITIALIZING, and
     * replaces any earlier codec with a new one.
     */
    protected void initialize(MediaFormat fmt, boolean forceSoftware) {
        if (!changeState(InternalState.INITIALIZING)) {
            return;
        }

        this.decoderFormat = fmt;
        formatHash = hashMediaFormat(fmt);

        // Must run before createCodec, which reads mediaCrypto to decide whether a secure
        // component is needed.
        var drmSession = DrmSession.get(fmt);
        mediaCrypto = drmSession == null ? null : drmSession.getMediaCrypto(fmt);

        if (decoder != null) {
            decoder.release();
        }
        decoder = createCodec(fmt, forceSoftware);

        // A null hardware codec falls back to software; for secure content createCodec throws
        // instead, and decoder stays null.
        if (!forceSoftware && decoder == null) {
            try {
                decoder = createCodec(fmt, true);
            } catch (IllegalStateException e) {
                Log.e(tag(), "Software decoder fallback failed: " + e);
            }
        }

        // Both attempts failed, so the decoder moves to ERROR and reports a non-recoverable error
        // with code -2.
        if (decoder == null) {
            changeState(InternalState.ERROR);
            onError(new DecoderException(new IllegalStateException("Decoder could not be created"), false, -2));
            return;
        }

        // MediaCodec needs setCallback before configure for asynchronous mode, so this order
        // matters.
        decoder.setCallback(this, handler);
        configure();
    }

    /**
     * Two formats with the same keys and values yield equal strings, so they count as the same
     * format.
     */
    protected String hashMediaFormat(MediaFormat fmt) {
        return fmt.toString();
    }

    /**
     * secure is true only when a crypto session exists and reports that this MIME type needs a
     * secure decoder component.
     */
    protected MediaCodec createCodec(MediaFormat fmt, boolean forceSoftware) {
        String mimeType = fmt.getString(MediaFormat.KEY_MIME);
        boolean secure = mediaCrypto != null && mediaCrypto.requiresSecureDecoderComponent(mimeType);

        if (forceSoftware && secure) {
            throw new IllegalStateException("Cannot use software decoder with secure content that requires hardware decoder");
        }

        if (forceSoftware) {
            return MediaCodecFactory.createSoftwareCodec(mimeType);
        } else {
            return MediaCodecFactory.createCodec(mimeType, secure);
        }
    }

    /**
     * Checking for FLUSHED and moving to RUNNING happen under one lock, so no other thread can
     * change the state in between. The codec is started outside the lock. From PAUSED only the
     * second branch applies. A start that fails with IllegalStateException is reported as
     * recoverable, so onError stops and reinitializes the codec.
     */
    public void play() {
        boolean starting;
        synchronized (state) {
            starting = state.getCurrentState() == InternalState.FLUSHED && changeState(InternalState.RUNNING);
        }
        if (starting) {
            // the codec is only started when leaving the flushed state
            try {
                decoder.start();
            } catch (MediaCodec.CodecException e) {
                onError(decoder, e);
            } catch (IllegalStateException e) {
                Log.e(tag(), "MediaCodec state out of sync with decoder: " + e);
                var ex = new IllegalStateException("MediaCodec state out of sync with decoder (start)", e);
                onError(new DecoderException(ex, true, -1));
            }
        } else if (changeState(InternalState.RUNNING)) {
            // if we're being resumed, kick the data submission loop in case new data is available
            maybeSubmitBuffers();
        }
    }

    /**
     * Changes only the state: maybeSubmitBuffers stops feeding input, but the codec keeps decoding
     * what it already holds.
     */
    public void pause() {
        changeState(InternalState.PAUSED);
    }

    /**
     * Works from FLUSHING, FLUSHED, RUNNING, PAUSED or ERROR. Buffer indices are dropped because a
     * stopped codec no longer owns them, while nextSample is kept.
     */
    public void stop() {
        Log.d(tag(), "stop()");
        if (changeState(InternalState.UNINITIALIZED)) {
            decoder.stop();
            clearBufferQueue();
        }
    }

    /**
     * From FLUSHED this only empties the queues. From RUNNING or PAUSED it passes through FLUSHING
     * to FLUSHED, which play then needs before it restarts the codec.
     */
    public void flush() {
        if (getCurrentState() == InternalState.FLUSHED) {
            clearBufferQueue();
        } else if (changeState(InternalState.FLUSHING)) {
            try {
                // Resetting the stored format makes the next sample's format get compared again
                // after the flush.
                formatHash = "";
                clearBufferQueue();
                decoder.flush();
                nextSample = null;
                changeState(InternalState.FLUSHED);
            } catch (MediaCodec.CodecException e) {
                onError(decoder, e);
            } catch (IllegalStateException e) {
                Log.e(tag(), "MediaCodec state out of sync with decoder: " + e);
                var ex = new IllegalStateException("MediaCodec state out of sync with decoder (flush)", e);
                // A flush that fails this way is reported as non-recoverable, so the decoder moves
                // to ERROR.
                onError(new DecoderException(ex, false, -1));
            }
        }
    }

    public void reset() {
        stop();
        clearBufferQueue();
        nextSample = null;
    }

    public void endOfStream() {
        // Runs a submission pass on the handler thread instead of waiting for a buffer callback or
        // for the retry delay.
        handler.post(this::maybeSubmitBuffers);
    }

    public void seekTo(long position) {
        // Flushing first drops samples and buffer indices that belong to the old position.
        flush();
        currentPlayhead = position;
    }

    /**
     * The two monitors are taken one after the other and never nested.
     */
    protected void clearBufferQueue() {
        synchronized(bufferQueue) {
            bufferQueue.clear();
        }
        synchronized(expectedTimestamps) {
            expectedTimestamps.clear();
        }
    }

    protected boolean isExpected(long timestamp) {
        synchronized (expectedTimestamps) {
            return expectedTimestamps.contains(timestamp);
        }
    }

    protected void setExpected(long timestamp) {
        synchronized (expectedTimestamps) {
            expectedTimestamps.add(timestamp);
        }
    }

    protected void removeExpected(long timestamp) {
        synchronized (expectedTimestamps) {
            expectedTimestamps.remove(Long.valueOf(timestamp));
        }
    }

    /**
     * Returns true only when the sample was queued to the codec. An end-of-stream sample is
     * accepted outside RUNNING. queueInputBuffer may throw IllegalStateException, which
     * maybeSubmitBuffers catches.
     */
    boolean enqueueInputSample(int index, MediaSample sample) throws IllegalStateException {
        if (getCurrentState() != InternalState.RUNNING && !sample.isEndOfStream) {
            return false;
        }

        if (awaitingReconfigure) {
            Log.d(tag(), "Awaiting reconfigure, rejecting");
            return false;
        }

        ByteBuffer inputBuffer = null;

        try {
            inputBuffer = decoder.getInputBuffer(index);
        } catch (MediaCodec.CodecException e) {
            onError(decoder, e);
            return false;
        }

        if (inputBuffer == null) {
            Log.e(tag(), "getInputBuffer == null");
            return false;
        }
        inputBuffer.put(sample.buffer);
        // Rewinding lets a rejected sample be copied again from its start when it is retried.
        sample.buffer.rewind();

        var flags = sample.isSyncSample ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        if (sample.isEndOfStream) {
            Log.d(tag(), "marking EOS");
            flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        }

        String oldMime;
        // The new format is stored before any reconfiguration. When the sample comes back as
        // nextSample after the rebuild, it matches formatHash and is queued normally.
        if (!hashMediaFormat(sample.format).equals(formatHash)) {
            // Read before decoderFormat is overwritten, so this is the MIME type the current codec
            // was built for.
            oldMime = decoderFormat.getString(MediaFormat.KEY_MIME);
            String newMime = sample.format.getString(MediaFormat.KEY_MIME);
            decoderFormat = sample.format;
            formatHash = hashMediaFormat(decoderFormat);

            if (listener != null) {
                listener.onInputFormatChanged(trackId, this, sample.format);
            }

            // signal end of stream and hold back input until the decoder has been reconfigured
            if (shouldReconfigureForFormat(oldMime, newMime)) {
                awaitingReconfigure = true;
                Log.d(tag(), "Format change requires reconfiguration");
                try {
                    // The sample's buffer index carries an empty end-of-stream in place of the
                    // sample.
                    decoder.queueInputBuffer(index, 0, 0, sample.presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } catch (MediaCodec.CodecException e) {
                    onError(decoder, e);
                }

                return false;
            }
        }

        var presentationTimeUs = sample.presentationTimeUs;
        decoder.queueInputBuffer(index, 0, sample.size, presentationTimeUs, flags);
        // Recorded only after a successful queue, so only submitted timestamps are tracked.
        setExpected(presentationTimeUs);

        return true;
    }

    /**
     * Changing from "video/avc" to "video/hevc" needs a rebuild, but a new resolution under the
     * same MIME type does not.
     */
    protected boolean shouldReconfigureForFormat(String oldMime, String newMime) {
        return !newMime.equals(oldMime);
    }

    /**
     * The flag is cleared inside the posted task before stop, initialize and play rebuild the
     * codec from the stored decoderFormat.
     */
    protected void handleReconfiguration() {
        if (awaitingReconfigure) {
            handler.post(() -> {
                Log.d(tag(), "Reconfiguring decoder");
                awaitingReconfigure = false;
                stop();
                initialize(decoderFormat, false);
                play();
            });
        }
    }

    /**
     * Each pass of the loop pairs one sample with one buffer index while the decoder is RUNNING.
     * With two indices queued and one sample upstream, the first pass queues it and the second
     * finds no sample, notifies the listener and retries after 100 ms. With no index free, the
     * sample waits until onInputBufferAvailable posts another pass.
     */
    protected void maybeSubmitBuffers() {
        if (upstream == null) {
            return;
        }

        while (getCurrentState() == InternalState.RUNNING) {
            var sample = nextSample;

            if (sample == null) {
                sample = upstream.take();
            }

            nextSample = null;

            if (sample == null) {
                if (listener != null) {
                    listener.onNeedMoreData(trackId, this);
                }

                handler.postDelayed(this::maybeSubmitBuffers, RETRY_DELAY_MS);
                break;
            }

            int bufferIndex;

            synchronized (bufferQueue) {
                if (bufferQueue.isEmpty()) {
                    nextSample = sample;
                    break;
                }

                bufferIndex = bufferQueue.remove();
            }

            // Captured so an index is not returned to the queue of a codec that replaced this one
            // during the enqueue.
            var codec = decoder;
            try {
                if (!enqueueInputSample(bufferIndex, sample)) {
                    synchronized (bufferQueue) {
                        // The index goes back to the front so the same buffer is used for the
                        // retried sample, unless the codec was replaced meanwhile.
                        if (codec == decoder) {
                            bufferQueue.addFirst(bufferIndex);
                        }
                    }

                    nextSample = sample;
                    break;
                }
            } catch (IllegalStateException e) {
                // The sample is kept and the loop goes on with the next buffer index while the
                // decoder is still RUNNING.
                nextSample = sample;
            }
        }
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        synchronized(bufferQueue) {
            bufferQueue.add(index);
        }

        handler.post(this::maybeSubmitBuffers);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        Log.e(tag(), "Got error: " + e);
        onError(new DecoderException(e, e.isRecoverable(), e.getErrorCode()));
    }

    /**
     * Both branches notify the listener afterwards. If the restart itself fails, initialize
     * reports its own code -2 error first, so the listener sees that error before this one.
     */
    void onError(DecoderException error) {
        if (!error.isRecoverable) {
            changeState(InternalState.ERROR);
        } else {
            // if we have a recoverable exception, restart the decoder by calling initialize again
            stop();
            initialize(decoderFormat, false);
        }

        if (listener != null) {
            listener.onError(trackId, this, error);
        }
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFmt) {
        Log.d(tag(), "Output format changed: " + outputFmt);
        if (listener != null) {
            listener.onOutputFormatChanged(trackId, this, outputFmt);
        }
    }

    /**
     * Besides the codec's own error codes, this class uses -1 when the codec state is out of step
     * with the decoder and -2 when no codec could be created.
     */
    static class DecoderException extends Exception {
        public final boolean isRecoverable;
        public final int errorCode;

        DecoderException(Exception e, boolean recoverable, int code) {
            super(e);
            this.isRecoverable = recoverable;
            this.errorCode = code;
        }
    }
}
