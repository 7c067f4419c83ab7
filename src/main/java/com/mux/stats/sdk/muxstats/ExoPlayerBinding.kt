/*
 * Converts media3 track data into the plain state objects reported for text and audio tracks. Text
 * state comes from the first selected text group and its first selected track, and audio state
 * from a single Format. Private helpers trim values, drop blanks and map codes to short labels,
 * yielding null when nothing is known.
 */
package com.mux.stats.sdk.muxstats

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Tracks

internal fun Tracks.toTextTrackState(): TextTrackState {
    // A missing selected text group, or a selected group with no selected track, gives a disabled
    // state with no other fields.
    val selectedTextGroup =
        groups.firstOrNull { group ->
            group.type == C.TRACK_TYPE_TEXT && group.isSelected
        } ?: return TextTrackState(enabled = false)

    val selectedTrackIndex = selectedTextGroup.findSelectedTrackIndex()
        ?: return TextTrackState(enabled = false)
    val selectedTrackFormat = selectedTextGroup.getTrackFormat(selectedTrackIndex)

    return TextTrackState(
        enabled = true,
        trackType = selectedTrackFormat.toTextTrackType(),
        format = selectedTrackFormat.toTextTrackFormat(),
        name = selectedTrackFormat.label.toMeaningfulValue(),
        language = selectedTrackFormat.language.toMeaningfulLanguage(),
    )
}

internal fun Format.toAudioTrackState(): AudioTrackState {
    return AudioTrackState(
        enabled = true,
        codec = toAudioTrackCodec(),
        name = label.toMeaningfulValue(),
        language = language.toMeaningfulLanguage(),
        bitrate = toAudioTrackBitrate(),
        channels = toAudioTrackChannels(),
    )
}

/**
 * Gives the lowest selected index, or null when none is selected or the group is empty.
 */
internal fun Tracks.Group.findSelectedTrackIndex(): Int? {
    return (0 until length).firstOrNull { trackIndex ->
        isTrackSelected(trackIndex)
    }
}

private fun Format.toTextTrackType(): String? {
    return when {
        // Caption is checked first, so a format flagged as both reports cc.
        roleFlags.hasFlag(C.ROLE_FLAG_CAPTION) -> "cc"
        roleFlags.hasFlag(C.ROLE_FLAG_SUBTITLE) -> "subtitles"
        else -> null
    }
}

private fun Format.toTextTrackFormat(): String? {
    // Collects trimmed, lowercased sample and container MIME types and each comma-separated codec,
    // skipping blanks.
    val lookupValues =
        buildList {
            sampleMimeType?.toNormalizedLookupValue()?.let(::add)
            containerMimeType?.toNormalizedLookupValue()?.let(::add)
            codecs?.split(',')?.forEach { codec ->
                codec.toNormalizedLookupValue()?.let(::add)
            }
        }

    // The first matching rule wins, so entries holding both text/vtt and srt yield webvtt.
    return when {
        lookupValues.any { value ->
            value == "text/vtt" ||
                value == "application/x-mp4-vtt" ||
                value.contains("wvtt")
        } -> "webvtt"

        lookupValues.any { value ->
            value == "application/x-subrip" ||
                value.contains("subrip") ||
                value == "srt"
        } -> "srt"

        lookupValues.any { value ->
            value == "application/cea-608" ||
                value.contains("cea608") ||
                value.contains("cea-608") ||
                value.contains("eia608") ||
                value.contains("eia-608")
        } -> "cea-608"

        lookupValues.any { value ->
            value == "application/cea-708" ||
                value.contains("cea708") ||
                value.contains("cea-708") ||
                value.contains("eia708") ||
                value.contains("eia-708")
        } -> "cea-708"

        else -> null
    }
}

/**
 * Takes the first codec whose media MIME type is audio, so "avc1.64001f,mp4a.40.2" gives
 * mp4a.40.2; null if none match.
 */
private fun Format.toAudioTrackCodec(): String? {
    return codecs
        ?.split(',')
        ?.asSequence()
        ?.map(String::trim)
        ?.filter(String::isNotEmpty)
        ?.firstOrNull { codec ->
            MimeTypes.isAudio(MimeTypes.getMediaMimeType(codec))
        }
}

private fun Format.toAudioTrackBitrate(): String? {
    // NO_VALUE and negatives become null; zero is kept as "0".
    return bitrate.takeIf { it != Format.NO_VALUE && it >= 0 }?.toString()
}

private fun Format.toAudioTrackChannels(): String? {
    // Two gives stereo and six gives 5.1; other positive counts, such as 4, stay as digits.
    return channelCount.takeIf { it != Format.NO_VALUE && it > 0 }?.let { count ->
        when (count) {
            1 -> "mono"
            2 -> "stereo"
            6 -> "5.1"
            8 -> "7.1"
            else -> count.toString()
        }
    }
}

private fun String?.toMeaningfulLanguage(): String? {
    // LANGUAGE_UNDETERMINED in any letter case is treated like a blank language.
    return toMeaningfulValue()?.takeUnless { it.equals(C.LANGUAGE_UNDETERMINED, ignoreCase = true) }
}

private fun String?.toMeaningfulValue(): String? {
    // Null, empty or whitespace-only input gives null.
    return this?.trim()?.takeIf { it.isNotEmpty() }
}

private fun String.toNormalizedLookupValue(): String? {
    return trim()
        .lowercase()
        .takeIf { it.isNotEmpty() }
}

private fun Int.hasFlag(flag: Int): Boolean {
    return (this and flag) != 0
}
