/*
 * Wraps a native HLS source handle behind the Source interface. Native code invokes handleLoad and
 * handleError, which forward to the listener on the handler's thread. Getters read through the
 * handle. Once release zeroes the handle, the getters return empty defaults and further releases
 * do nothing.
 */
package com.amazonaws.ivs.player;

import android.net.Uri;
import android.os.Handler;

/**
 * {@link Source} created from an HLS URI.
 */
public class HlsSource implements Source {

    @SuppressWarnings("unused")
    private long native_source;
    private final Handler handler;
    private final Listener listener;

    /**
     * If a listener is given, the handler must be non-null, because both callbacks post to it
     * without checking.
     */
    protected HlsSource(final long sourceRef, final Handler handler, final Listener listener) {
        this.native_source = sourceRef;
        this.handler = handler;
        this.listener = listener;
    }

    @SuppressWarnings("unused")
    public void handleLoad() {
        if (listener != null) {
            // This is captured in a local because inside the anonymous Runnable, this would refer
            // to the Runnable rather than the source.
            final Source source = this;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoad(source);
                }
            });
        }
    }

    @SuppressWarnings("unused")
    public void handleError(int errorType, int errorCode, final String errorMessage) {
        if (listener != null) {
            final ErrorType type = ErrorType.fromInt(errorType);
            // The id and URI are read on the calling thread before posting, so a source released
            // after posting still reports them. If it was released earlier, they come out as ""
            // and an empty URI string.
            final LoadError err = new LoadError(getId(), getUri().toString(), type, errorCode, errorMessage);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(err);
                }
            });
        }
    }

    /**
     * String representing this source.
     */
    @Override
    public String getId() {
        // A zero handle means the source was released, so the native call is skipped.
        return native_source != 0 ? getId(native_source) : "";
    }

    /**
     * URI from which the source was created.
     */
    @Override
    public Uri getUri() {
        return native_source != 0 ? Uri.parse(getUri(native_source)) : Uri.EMPTY;
    }

    /**
     * Manifest of this source.
     */
    public String getManifest() {
        return native_source != 0 ? getManifest(native_source) : "";
    }

    @SuppressWarnings("unused")
    public long handle() {
        return native_source;
    }

    /**
     * Destroys the source, releasing any associated resources, and invalidating this object.
     */
    @Override
    public void release() {
        if (native_source != 0) {
            release(native_source);
            // Zeroing the handle makes a second release a no-op and switches the getters to their
            // empty defaults.
            native_source = 0L;
        }
    }

    private native String getId(final long sourceRef);
    private native String getUri(final long sourceRef);
    private native String getManifest(final long sourceRef);
    private native void release(final long sourceRef);
}
