// Stand-in for the IVS player SDK's Source: a stream preloaded by MediaPlayer.preload.
package com.amazonaws.ivs.player;

public interface Source {
    interface Listener {
        void onLoad(Source source);

        void onError(LoadError error);
    }

    final class LoadError {
        private final String message;

        public LoadError(String message) { this.message = message; }

        public String getMessage() { return message; }
    }

    void release();
}
