package io.pritenix.sdk.model

data class Media(
    val title: String?,
    val secondaryTitle: String?,
    val url: String?,
    val mimeType: String?,
    val closeCaptionLang: String?,
    val assetId: String?,
)

enum class VideoType { AD, CONTENT }
