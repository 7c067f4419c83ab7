/*
 * Records a text track (subtitle or caption) change as a playback event by writing the track's
 * details into the caller's PlayerData. Constructors build on one another: the base one runs the
 * superclass setup, the next adds the enabled flag, and the fullest adds type, format, name and
 * language to that same PlayerData object. getType and getRequiredProperties return constant
 * static values.
 */
package com.mux.stats.sdk.core.events.playback;

import com.google.common.collect.ImmutableSet;
import com.mux.stats.sdk.core.model.PlayerData;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TextTrackChangeEvent extends PlaybackEvent {
    /**
     * One immutable set shared by all instances and returned directly by getRequiredProperties.
     */
    private static final Set<String> REQUIRED_PROPERTIES = ImmutableSet.of(
            "ptetreb",
            "ptetrty",
            "ptetrft",
            "ptetrnm",
            "ptetrla"
    );

    /**
     * Suggested values for the type argument; the constructor accepts any string.
     */
    public static final String TEXT_TRACK_TYPE_SUBTITLES = "subtitles";
    public static final String TEXT_TRACK_TYPE_CLOSED_CAPTIONS = "cc";

    /**
     * Suggested values for the format argument, also not validated here.
     */
    public static final String TEXT_TRACK_FORMAT_CEA_608 = "cea-608";
    public static final String TEXT_TRACK_FORMAT_CEA_708 = "cea-708";
    public static final String TEXT_TRACK_FORMAT_SRT = "srt";
    public static final String TEXT_TRACK_FORMAT_WEBVTT = "webvtt";

    public static final String TYPE = "texttrackchange";

    public TextTrackChangeEvent(@Nonnull PlayerData playerData) {
        super(playerData);
    }

    public TextTrackChangeEvent(@Nonnull PlayerData playerData, boolean isEnabled) {
        this(playerData);
        playerData.setPlayerTextTrackEnabled(isEnabled);
    }

    /**
     * Chains through the two-argument constructor so the enabled flag is set before the four
     * descriptive fields; nulls are forwarded to the setters as they are.
     */
    public TextTrackChangeEvent(@Nonnull PlayerData playerData, boolean isEnabled,
            @Nullable String type, @Nullable String format, @Nullable String name,
            @Nullable String language) {
        this(playerData, isEnabled);
        playerData.setPlayerTextTrackType(type);
        playerData.setPlayerTextTrackFormat(format);
        playerData.setPlayerTextTrackName(name);
        playerData.setPlayerTextTrackLanguage(language);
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
