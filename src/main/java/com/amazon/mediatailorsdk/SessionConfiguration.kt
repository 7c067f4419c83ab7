/*
 * Holds the options for one MediaTailor session as read-only nullable properties, filled in by a
 * fluent builder. Callers chain the builder's setters in any order and then call build(), which
 * copies the builder's current values into a new configuration. No field is required or checked
 * here, so any option the caller never sets stays null.
 */
package com.amazon.mediatailorsdk

/**
 * Configuration object for a MediaTailor session, created through [Builder].
 */
class SessionConfiguration private constructor(builder: Builder) {
    /**
     * Each property is read from the builder once, during construction, so changing the builder
     * after build() does not alter this object; maps and other objects are kept as the same
     * references the caller passed in.
     */
    val sessionInitUrl: String? = builder.sessionInitUrl
    val sessionInitHeaders: Map<String, String>? = builder.sessionInitHeaders
    val sessionInitTimeout: Long? = builder.sessionInitTimeout
    /**
     * UInt keeps the retry count from being negative; a caller cannot pass a value such as -1.
     */
    val sessionInitMaxRetries: UInt? = builder.sessionInitMaxRetries
    val userAgent: String? = builder.userAgent
    val sessionFeatures: SessionFeatures? = builder.sessionFeatures
    val playerParams: Map<String, String>? = builder.playerParams
    val originParams: Map<String, String>? = builder.originParams
    val palNonceString: String? = builder.palNonceString
    val palNonceRequestParams: PalNonceRequestParams? = builder.palNonceRequestParams
    val trackingUrl: String? = builder.trackingUrl
    val defaultTrackingRequestInterval: Double? = builder.defaultTrackingRequestInterval
    val incomingAdCountdownInterval: Double? = builder.incomingAdCountdownInterval
    val adTrackingUpdateMode: AdTrackingUpdateMode? = builder.adTrackingUpdateMode
    val disableNoninteractiveClientSideBeaconing: Boolean? = builder.disableNoninteractiveClientSideBeaconing
    val detectAdRemoval: Boolean? = builder.detectAdRemoval

    /**
     * Every option starts as null and has a private setter, so it can only be changed through the
     * matching fluent method below, and outside code can read what has been set so far.
     */
    class Builder {
        var sessionInitUrl: String? = null
            private set
        var sessionInitHeaders: Map<String, String>? = null
            private set
        var sessionInitTimeout: Long? = null
            private set
        var sessionInitMaxRetries: UInt? = null
            private set
        var userAgent: String? = null
            private set
        var sessionFeatures: SessionFeatures? = null
            private set
        var playerParams: Map<String, String>? = null
            private set
        var originParams: Map<String, String>? = null
            private set
        var palNonceString: String? = null
            private set
        var palNonceRequestParams: PalNonceRequestParams? = null
            private set
        var trackingUrl: String? = null
            private set
        var defaultTrackingRequestInterval: Double? = null
            private set
        var incomingAdCountdownInterval: Double? = null
            private set
        var adTrackingUpdateMode: AdTrackingUpdateMode? = null
            private set
        var disableNoninteractiveClientSideBeaconing: Boolean? = null
            private set
        var detectAdRemoval: Boolean? = null
            private set

        /**
         * Each method uses apply to store the value and return this same builder, so calls chain.
         * Calling a method twice keeps the last value. The parameters are non-null, so an option
         * cannot be set back to null once it has been set.
         */
        fun sessionInitUrl(value: String) = apply { this.sessionInitUrl = value }
        fun sessionInitHeaders(value: Map<String, String>) = apply { this.sessionInitHeaders = value }
        fun sessionInitTimeout(value: Long) = apply { this.sessionInitTimeout = value }
        fun sessionInitMaxRetries(value: UInt) = apply { this.sessionInitMaxRetries = value }
        fun userAgent(value: String) = apply { this.userAgent = value }
        fun sessionFeatures(value: SessionFeatures) = apply { this.sessionFeatures = value }
        fun playerParams(value: Map<String, String>) = apply { this.playerParams = value }
        fun originParams(value: Map<String, String>) = apply { this.originParams = value }
        fun palNonceString(value: String) = apply { this.palNonceString = value }
        fun palNonceRequestParams(value: PalNonceRequestParams) = apply { this.palNonceRequestParams = value }
        fun trackingUrl(value: String) = apply { this.trackingUrl = value }
        fun defaultTrackingRequestInterval(value: Double) = apply { this.defaultTrackingRequestInterval = value }
        fun incomingAdCountdownInterval(value: Double) = apply { this.incomingAdCountdownInterval = value }
        fun adTrackingUpdateMode(value: AdTrackingUpdateMode) = apply { this.adTrackingUpdateMode = value }
        fun disableNoninteractiveClientSideBeaconing(value: Boolean) = apply { this.disableNoninteractiveClientSideBeaconing = value }
        fun detectAdRemoval(value: Boolean) = apply { this.detectAdRemoval = value }

        /**
         * Performs no validation and may be called repeatedly. Each call returns a new
         * configuration holding the values set at that moment. For example, a builder given only
         * sessionInitUrl produces a configuration whose other fifteen properties are all null.
         */
        fun build(): SessionConfiguration {
            return SessionConfiguration(this)
        }
    }
}
