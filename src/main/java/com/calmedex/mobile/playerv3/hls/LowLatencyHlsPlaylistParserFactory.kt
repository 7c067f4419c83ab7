package com.calmedex.mobile.playerv3.hls

import android.net.Uri
import android.util.Log
import androidx.media3.common.util.UriUtil
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * Wraps the stock [HlsPlaylistParser] so that [LowLatencyHlsPlaylistRewriter] is applied to the
 * raw playlist text before it is parsed. If rewriting fails, the original playlist is parsed.
 */
class LowLatencyHlsPlaylistParserFactory(
    private val options: LowLatencyHlsPlaylistRewriter.Options,
    /**
     * When set and prefetch segments are consumed, the prefetch segment URLs of every playlist
     * that passes through this factory are recorded here, keyed by the playlist URI.
     */
    private val inProgressSegments: InProgressSegmentRegistry? = null,
) : HlsPlaylistParserFactory {

    // Shared across all parser instances created by this factory.
    private val recordingTracker = LiveRecordingPlaylistTracker()

    override fun createPlaylistParser(): ParsingLoadable.Parser<HlsPlaylist> =
        RewritingParser(HlsPlaylistParser())

    override fun createPlaylistParser(
        multivariantPlaylist: HlsMultivariantPlaylist,
        previousMediaPlaylist: HlsMediaPlaylist?,
    ): ParsingLoadable.Parser<HlsPlaylist> =
        RewritingParser(HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist))

    private inner class RewritingParser(
        private val delegate: HlsPlaylistParser,
    ) : ParsingLoadable.Parser<HlsPlaylist> {

        override fun parse(uri: Uri, inputStream: InputStream): HlsPlaylist {
            var source = inputStream.readBytes()
            try {
                val text = String(source, Charsets.UTF_8)
                // Record the prefetch segment URLs before the rewrite turns them into regular segments.
                recordInProgressSegments(uri, text)
                source = LowLatencyHlsPlaylistRewriter.rewrite(
                    playlist = text,
                    options = options,
                    playlistUri = uri.toString(),
                    recordingTracker = recordingTracker,
                ).toByteArray()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to rewrite HLS playlist $uri, using the original one", e)
            }
            return delegate.parse(uri, ByteArrayInputStream(source))
        }

        private fun recordInProgressSegments(playlistUri: Uri, playlist: String) {
            if (!options.consumePrefetchSegments) return
            val registry = inProgressSegments ?: return
            val key = playlistUri.toString()
            val resolved = LowLatencyHlsPlaylistRewriter.prefetchSegmentUrls(playlist)
                .map { UriUtil.resolve(key, it) } // EXT-X-PREFETCH URLs may be relative to the playlist.
            registry.update(key, resolved)
        }
    }

    private companion object {
        const val TAG = "KickPlayerV3"
    }
}
