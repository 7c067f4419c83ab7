/*
 * Feature toggle for subtitle playlists in HLS streams that starts disabled, reads its enabled
 * flag from the holder entry named hls_subtitle_playlists, and turns that flag into a subtitles
 * payload.
 */
package com.amazonaws.ivs.player;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HlsSubtitlePlaylistsFeature extends NativeFeature {

    HlsSubtitlePlaylistsFeature() {
        super("features");
        isEnabled = false;
    }

    @Override
    public String getPropertyHolderKey() {
        return "hls_subtitle_playlists";
    }

    @Override
    public void overrideWith(JSONObject newConfig) throws JSONException {
        super.overrideWith(newConfig);

        // A config without an enabled key keeps the current flag.
        if (!newConfig.has("enabled")) {
            return;
        }

        isEnabled = newConfig.getBoolean("enabled");
    }

    /**
     * The parent's return value is discarded; the result is built from isEnabled as it stands
     * after that call, e.g. {"subtitles":{"enableHlsSubtitlePlaylists":true}}.
     */
    @Override
    JSONObject overrideWithPayload(DeviceConfigPropertyHolder holder) throws JSONException {
        super.overrideWithPayload(holder);

        final var resultPayload = new JSONObject();
        resultPayload.put("subtitles", new JSONObject(Map.of("enableHlsSubtitlePlaylists", isEnabled)));

        return resultPayload;
    }

    /**
     * Experiment settings have no effect on this feature.
     */
    @Override
    public void overrideWith(Experiments experiments) throws JSONException {
    }
}
