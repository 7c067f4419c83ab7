package com.calmedex.mobile.kickivsplayerv2

import org.json.JSONObject

/**
 * Every field is nullable and defaults to null, so any subset of keys can be supplied and the rest
 * stay null.
 */
internal data class MuxAnalyticsMetadata(
    val playerName: String? = null,
    val playerVersion: String? = null,
    val viewerUserId: String? = null,
    val subPropertyId: String? = null,
    val pageType: String? = null,
    val playerInitTime: Long? = null,
    val videoId: String? = null,
    val videoTitle: String? = null,
    val videoCdn: String? = null,
    val videoContentType: String? = null,
    val videoDuration: Long? = null,
    val videoEncodingVariant: String? = null,
    val videoAffiliate: String? = null,
    val videoLanguageCode: String? = null,
    val videoSeries: String? = null,
    val videoCreatorId: String? = null,
    val videoStreamType: String? = null,
    val videoIsLive: Boolean? = null,
    val viewSessionId: String? = null,
    val viewDrmType: String? = null,
    val viewCdnOrigin: String? = null,
    val viewerPlan: String? = null,
    val viewerPlanCategory: String? = null,
    val playerDeviceId: String? = null,
    val renditionModified: String? = null,
    val streamUrl: String? = null,
) {
    /**
     * Builds a key for the current playback. videoId wins over viewSessionId, and it returns null
     * only when both are null. Example: videoId "abc" and videoStreamType "live" give "abc:live";
     * with no stream type it gives just "abc".
     */
    fun playbackIdentity(): String? {
        val identity = videoId ?: viewSessionId ?: return null
        val streamType = videoStreamType
        return if (streamType != null) "$identity:$streamType" else identity
    }

    companion object {
        // Returns null for blank input or when the JSON cannot be parsed.
        fun fromJson(json: String?): MuxAnalyticsMetadata? {
            if (json.isNullOrBlank()) return null
            // runCatching catches any failure while building the object, not just a parse error.
            // One bad field therefore makes the whole result null instead of a partly filled
            // object.
            return runCatching {
                // The JSONObject constructor throws unless the text is a JSON object, so an array
                // or a bare value also ends up as null.
                val o = JSONObject(json)
                MuxAnalyticsMetadata(
                    playerName = o.optStringOrNull("player_name"),
                    playerVersion = o.optStringOrNull("player_version"),
                    viewerUserId = o.optStringOrNull("viewer_user_id"),
                    subPropertyId = o.optStringOrNull("sub_property_id"),
                    pageType = o.optStringOrNull("page_type"),
                    playerInitTime = o.optLongOrNull("player_init_time"),
                    videoId = o.optStringOrNull("video_id"),
                    videoTitle = o.optStringOrNull("video_title"),
                    videoCdn = o.optStringOrNull("video_cdn"),
                    videoContentType = o.optStringOrNull("video_content_type"),
                    videoDuration = o.optLongOrNull("video_duration"),
                    videoEncodingVariant = o.optStringOrNull("video_encoding_variant"),
                    videoAffiliate = o.optStringOrNull("video_affiliate"),
                    videoLanguageCode = o.optStringOrNull("video_language_code"),
                    videoSeries = o.optStringOrNull("video_series"),
                    videoCreatorId = o.optStringOrNull("video_creator_id"),
                    videoStreamType = o.optStringOrNull("video_stream_type"),
                    videoIsLive = o.optBooleanOrNull("video_is_live"),
                    viewSessionId = o.optStringOrNull("view_session_id"),
                    viewDrmType = o.optStringOrNull("view_drm_type"),
                    viewCdnOrigin = o.optStringOrNull("view_cdn_origin"),
                    viewerPlan = o.optStringOrNull("viewer_plan"),
                    viewerPlanCategory = o.optStringOrNull("viewer_plan_category"),
                    playerDeviceId = o.optStringOrNull("player_device_id"),
                    renditionModified = o.optStringOrNull("rendition_modified"),
                    streamUrl = o.optStringOrNull("stream_url"),
                )
            }.getOrNull()
        }
    }
}
