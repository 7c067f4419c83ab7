/*
 * Callback contract notified with session metadata when an ad starts.
 */
package io.pritenix.sdk.ad

interface DzAdPlayerListener {
    fun onAdStarted(adSessionMetadata: DzAdSessionMetadata)
}
