/*
 * Serializable holder for an ad break tracking event's type and beacon URLs, settable only within
 * the module.
 */
package com.amazon.mediatailorsdk

import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
class AdBreakTrackingEvent {
    /** Urls for beaconing.
     */
    var beaconUrls: Array<String>? = null
        internal set

    /**  Tracking event type.
     */
    var eventType: String? = null
        internal set
}
