/*
 * Sends ad tracking beacons as GET requests on an ad's first play and reports each request's
 * status through a callback. onAdLoad maps the ad's tracking events by type. When the ad has
 * verification script URLs, onAdLoad also opens a queue and fetches those scripts first, while
 * onAdTrackingEvent either appends to that queue or calls sendBeacon at once. After every script
 * fetch ends, queued beacons go out in arrival order. The queue is then cleared unless a later
 * load or end has replaced it, and onAdEnd drops both the map and the queue.
 */
package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.network.NetworkClient
import com.amazon.mediatailorsdk.network.Resource
import com.amazon.mediatailorsdk.network.retry
import com.amazon.mediatailorsdk.network.timeout
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.userAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class AdBeaconManager(
    private val disableNoninteractiveBeacons: Boolean,
    // adData, trackingEvent, beaconUrl, retCode
    internal val onAdBeaconResponseCallback: (AdData, AdData.TrackingEvent?, String, Int) -> Unit
): AdObserver() {
    /**
     * Non-null only between onAdLoad and onAdEnd, and onAdTrackingEvent ignores events while it is
     * null.
     */
    private var currentTrackingEventMap: HashMap<String, AdData.TrackingEvent>? = null
    // queue for beacons waiting for API response, null if not waiting
    // null Event means no beacons exist for this event/state
    internal var beaconQueue: MutableList<Pair<AdData, AdData.TrackingEvent?>>? = null

    /**
     * Sending beaconUrls from a TrackingEvent
     *
     */
    internal fun sendBeacon(
        currentAdBreak: AdData,
        trackingEvent: AdData.TrackingEvent?
    ) {
        // A null event or null URL list sends nothing and invokes no callback.
        trackingEvent?.beaconUrls?.forEach { beaconUrl ->
            if (beaconUrl.isNotBlank()) {
                // Each URL gets its own coroutine, so callbacks can arrive in any order relative
                // to the URL list.
                threading.coroutineScope.launch {
                    val client = network.httpClient
                    val agent = NetworkClient.userAgent
                    // Stays 0 when execute throws, which is how the callback tells a missing
                    // response from an HTTP status.
                    var retCode = 0
                    try {
                        val response = HttpStatement(HttpRequestBuilder().apply {
                            url(beaconUrl)
                            timeout(30_000L)
                            retry(7)
                            userAgent(agent)
                            method = HttpMethod.Get
                        }, client).execute()
                        retCode = response.status.value
                        if (!response.status.isSuccess()) {
                            Resource.error(Throwable("Something went wrong"))
                        } else {
                            Resource.success(
                                response.body<String?>(),
                                response.requestTime.timestamp,
                                response.responseTime.timestamp
                            )
                        }
                    } catch (e: Throwable) {
                        // The message check ignores case, and a null message falls through to the
                        // generic error.
                        if (e.message?.contains("unable to resolve host", ignoreCase = true) == true) {
                            Resource.error(Throwable("Unreachable Server"))
                        } else {
                            Resource.error(e)
                        }
                    }
                    // Runs once per URL after the request completes or throws, with the HTTP status
                    // passed as the code, or 0 when no response was received.
                    onAdBeaconResponseCallback(currentAdBreak, trackingEvent, beaconUrl, retCode)
                }
            }
        }
    }

    /**
     * Maps the ad's tracking events by type; on the first play, loads the
     * verification scripts first and fires the beacons queued meanwhile
     *
     */
    override fun onAdLoad(adData: AdData) {
        // A fresh map per load, so events from the previous ad cannot match.
        currentTrackingEventMap = HashMap()
        adData.trackingEvents?.forEach { trackingEvent ->
            if (!trackingEvent.eventType.isNullOrBlank()) {
                // If two events share an eventType, the later one overwrites the earlier one.
                currentTrackingEventMap!![trackingEvent.eventType!!] = trackingEvent
            }
        }

        // Detaches any queue from an earlier load, and that load's coroutine still flushes the
        // beacons it already collected.
        beaconQueue = null
        if (adData.playCount == 1) {
            // Takes only the first javaScriptResource URI of each verification. For example, three
            // verifications where one has no resources and one has a blank URI yield one URL.
            val jsUrls = adData.adVerifications
                ?.map { adVerification ->
                    adVerification.javaScriptResource?.getOrNull(0)?.uri
                }
                ?.filterNotNull()
                ?.filter { it.isNotBlank() }
            // With no usable URL, beaconQueue stays null and beacons are sent immediately.
            if (!jsUrls.isNullOrEmpty()) {
                val beaconList = mutableListOf<Pair<AdData, AdData.TrackingEvent?>>()
                // The local reference lets the flush and the identity check below work on this
                // load's list even if beaconQueue is reassigned.
                beaconQueue = beaconList

                // Runs the wait and flush on Dispatchers.Main while each fetch runs in its own
                // child launch.
                threading.coroutineScope.launch(Dispatchers.Main) {
                    // joinAll waits for every fetch whether it succeeds or fails, because each
                    // fetch catches its own exceptions.
                    jsUrls.map { jsUrl ->
                        threading.coroutineScope.launch {
                            val client = network.httpClient
                            val agent = NetworkClient.userAgent
                            try {
                                val response = HttpStatement(HttpRequestBuilder().apply {
                                    url(jsUrl)
                                    timeout(30_000L)
                                    retry(7)
                                    userAgent(agent)
                                    method = HttpMethod.Get
                                }, client).execute()
                                if (!response.status.isSuccess()) {
                                    Resource.error(Throwable("Something went wrong"))
                                } else {
                                    Resource.success(
                                        response.body<String?>(),
                                        response.requestTime.timestamp,
                                        response.responseTime.timestamp
                                    )
                                }
                            } catch (e: Throwable) {
                                if (e.message?.contains("unable to resolve host", ignoreCase = true) == true) {
                                    Resource.error(Throwable("Unreachable Server"))
                                } else {
                                    Resource.error(e)
                                }
                            }
                        }
                    }.joinAll()
                    // Queued beacons are sent in the order onAdTrackingEvent added them.
                    beaconList.forEach { (adData, trackingEvent) ->
                        sendBeacon(adData, trackingEvent)
                    }
                    // Clears the queue only if it is still this load's list, so a queue opened by
                    // a newer onAdLoad is not discarded.
                    if (beaconQueue === beaconList) {
                        beaconQueue = null
                    }
                }
            }
        }
    }

    /**
     * After this, tracking events are dropped until the next onAdLoad.
     */
    override fun onAdEnd(adData: AdData) {
        currentTrackingEventMap = null
        beaconQueue = null
    }

    /**
     * Fires the beacons of a tracking event, or queues them while the
     * verification scripts are still loading
     *
     * @param adData
     * @param adTrackingEvent
     */
    override fun onAdTrackingEvent(adData: AdData, adTrackingEvent: AdTrackingEvent) {
        // only the first play of an ad sends beacons
        if (currentTrackingEventMap != null && adData.playCount == 1) {
            adTrackingEvent.beacons.forEach { beaconHolder ->
                if (disableNoninteractiveBeacons && beaconHolder.noninteractive) {
                    // Skips noninteractive beacons only when the constructor flag is set.
                    return@forEach
                }

                // Is null when the beacon type has no matching tracking event, and sendBeacon then
                // sends nothing.
                val trackingEvent = currentTrackingEventMap!![beaconHolder.type]
                beaconQueue.let { queue ->
                    // waiting for response and saving it to the queue
                    if (queue != null) {
                        // Appends to the list captured in onAdLoad, which its coroutine sends once
                        // every script fetch finishes.
                        queue.add(Pair(adData, trackingEvent))
                    } else {
                        // not waiting, send right away
                        sendBeacon(adData, trackingEvent)
                    }
                }
            }
        }
    }
}

internal fun createAdBeaconManager(
    disableNoninteractiveBeacons: Boolean,
    onAdBeaconResponseCallback: (AdData, AdData.TrackingEvent?, String, Int) -> Unit
    ): AdBeaconManager = AdBeaconManager(disableNoninteractiveBeacons, onAdBeaconResponseCallback)
