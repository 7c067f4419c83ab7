/*
 * Records an audio track change as a playback event by writing the track's details into the
 * PlayerData object handed to the constructor. The constructors chain from the simplest up, so the
 * richest one runs the base setup, then sets the enabled flag, then the five descriptive fields,
 * all on that same PlayerData instance the caller still holds. The event type and required
 * property keys are fixed static values.
 */
package com.mux.stats.sdk.core.events.playback;

import com.google.common.collect.ImmutableSet;
import com.mux.stats.sdk.core.model.PlayerData;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AudioTrackChangeEvent extends PlaybackEvent {
    /**
     * Built once and shared by every instance; getRequiredProperties hands back this same
     * immutable set.
     */
    private static final Set<String> REQUIRED_PROPERTIES = ImmutableSet.of(
            "paotreb",
            "paotrnm",
            "paotrla",
            "paotrcc",
            "paotrbi",
            "paotrcj"
    );

    /**
     * Suggested values for the channels argument; nothing here checks that a passed string is one
     * of them.
     */
    public static final String AUDIO_TRACK_CHANNELS_MONO = "mono";
    public static final String AUDIO_TRACK_CHANNELS_STEREO = "stereo";
    public static final String AUDIO_TRACK_CHANNELS_5_1 = "5.1";
    public static final String AUDIO_TRACK_CHANNELS_7_1 = "7.1";
    public static final String AUDIO_TRACK_CHANNELS_ATMOS = "atmos";

    public static final String TYPE = "audiotrackchange";

    public AudioTrackChangeEvent(@Nonnull PlayerData playerData) {
        super(playerData);
    }

    /**
     * Delegates first so the superclass constructor has run before the enabled flag is written
     * onto playerData.
     */
    public AudioTrackChangeEvent(@Nonnull PlayerData playerData, boolean isEnabled) {
        this(playerData);
        playerData.setPlayerAudioTrackEnabled(isEnabled);
    }

    /**
     * Each nullable string is passed to its setter unchanged, so a null argument reaches
     * PlayerData as null.
     */
    public AudioTrackChangeEvent(@Nonnull PlayerData playerData, boolean isEnabled,
            @Nullable String name, @Nullable String language, @Nullable String codec,
            @Nullable String bitrate, @Nullable String channels) {
        this(playerData, isEnabled);
        playerData.setPlayerAudioTrackName(name);
        playerData.setPlayerAudioTrackLanguage(language);
        playerData.setPlayerAudioTrackCodec(codec);
        playerData.setPlayerAudioTrackBitrate(bitrate);
        playerData.setPlayerAudioTrackChannels(channels);
    }

    @Nonnull
    @Override
    public Set<String> getRequiredProperties() {
        return REQUIRED_PROPERTIES;
    }

    @Override
    public String getType() {
        return TYPE;
    }

}
