package com.amazon.mediatailorsdk

/**
 * Set of API frameworks that are supported by the player if not explicitly set up in SessionConfiguration.
 */
val DEFAULT_SUPPORTED_API_FRAMEWORKS = setOf(2, 9)

/**
 * OMID partner name used in the PAL nonce request if not explicitly set up.
 */
internal const val DEFAULT_OMID_PARTNER_NAME = "Amazon2"

/**
 * OMID partner version used in the PAL nonce request if not explicitly set up.
 */
internal const val DEFAULT_OMID_PARTNER_VERSION = "1.0.0"

/**
 * Default tracking request polling interval in seconds. Every N secs the tracking endpoint will be polled for new
 * tracking events.
 */
internal const val DEFAULT_TRACKING_REQ_INTERVAL = 10.0

/**
 * Default display duration for non-linear ads, in seconds.
 */
internal const val  DEFAULT_NONLINEAR_AD_DURATION = 5.0

/**
 * How long would the player report remaining ad time (countdown) between midroll ads.
 */
internal const val DEFAULT_INCOMING_AD_COUNTDOWN_INTERVAL = 5.0

/**
 * Determines a threshold used in deciding whether playhead position has "jumped" between two ticks - in seconds.
 */
internal const val MAX_PLAYHEAD_CONTINUITY_GAP = 2.5
