package io.pritenix.sdk.model

/** Sub-config that enabled a specific event. */
class EnabledEventSubConfigInfo(
    val subConfigId: String,
    /** When non-null, the media types this entry is limited to. */
    val mediaTypes: Set<String>?,
)
