// Stand-in for Google's PAL SDK (com.google.ads.interactivemedia.pal): holds a nonce and records the
// playback and click signals sent to it (printed, and kept by nonce: signalsOf).
package com.google.ads.interactivemedia.pal;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonceManager {
    private static final Map<String, List<String>> SIGNALS = new HashMap<>();
    private final String nonce;

    NonceManager(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    /** The signals sent so far to the manager of [nonce], oldest first. */
    public static List<String> signalsOf(String nonce) {
        synchronized (SIGNALS) {
            return new ArrayList<>(SIGNALS.getOrDefault(nonce, Collections.emptyList()));
        }
    }

    private void record(String signal) {
        synchronized (SIGNALS) {
            SIGNALS.computeIfAbsent(nonce, key -> new ArrayList<>()).add(signal);
        }
        System.out.println("PAL " + signal + " (nonce " + nonce + ")");
    }

    public void sendPlaybackStart() { record("playbackStart"); }
    public void sendPlaybackEnd() { record("playbackEnd"); }
    public void sendAdClick() { record("adClick"); }
    public void sendAdTouch(MotionEvent event) { record("adTouch"); }
}
