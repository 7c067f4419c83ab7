/*
 * Relays the events of one channel subscription to sendEvent, prefixing each name with "onClient"
 * and including the channel in every event except errors. Publications are decoded here: the UTF-8
 * payload must be a JSON object holding "event" and "data" fields, and otherwise a parsing-error
 * event is sent in their place.
 */
package com.calmedex.centrifugo

import android.util.Log
import io.github.centrifugal.centrifuge.JoinEvent
import io.github.centrifugal.centrifuge.LeaveEvent
import io.github.centrifugal.centrifuge.PublicationEvent
import io.github.centrifugal.centrifuge.SubscribedEvent
import io.github.centrifugal.centrifuge.SubscribingEvent
import io.github.centrifugal.centrifuge.Subscription
import io.github.centrifugal.centrifuge.SubscriptionErrorEvent
import io.github.centrifugal.centrifuge.SubscriptionEventListener
import io.github.centrifugal.centrifuge.UnsubscribedEvent

/**
 * Listens for subscription-level events on a channel and relays them through sendEvent.
 */
internal class CentrifugoSubscriptionListener(
    private val sendEvent: (String, Map<String, Any?>) -> Unit
) : SubscriptionEventListener() {

    companion object {
        private const val TAG = "CentrifugeSubs"
    }

    /**
     * Both flags are forwarded as given, so a resubscribe can report that recovery was attempted
     * (wasRecovering) while recovered stays false.
     */
    override fun onSubscribed(sub: Subscription, event: SubscribedEvent) {
        Log.d(TAG, "successfully subscribed to channel ${sub.channel}, was recovering ${event.wasRecovering()}, recovered ${event.recovered}")
        sendEvent(
            "onClientSubscribed",
            mapOf(
                "channel" to sub.channel,
                "wasRecovering" to event.wasRecovering(),
                "recovered" to event.recovered
            )
        )
    }

    override fun onSubscribing(sub: Subscription, event: SubscribingEvent) {
        Log.d(TAG, "subscribing to channel ${sub.channel} ${event.code} ${event.reason}")
        sendEvent(
            "onClientSubscribing",
            mapOf(
                "channel" to sub.channel,
                "code" to event.code,
                "reason" to event.reason
            )
        )
    }

    override fun onUnsubscribed(sub: Subscription, event: UnsubscribedEvent) {
        Log.d(TAG, "unsubscribed from channel ${sub.channel} ${event.code} ${event.reason}")
        sendEvent(
            "onClientUnsubscribed",
            mapOf(
                "channel" to sub.channel,
                "code" to event.code,
                "reason" to event.reason
            )
        )
    }

    /**
     * Unlike the other events here, only the error text is sent. It falls back to toString, which
     * gives "null" for a null error.
     */
    override fun onError(sub: Subscription, event: SubscriptionErrorEvent) {
        Log.d(TAG, "subscription error: ${event.error}")
        sendEvent(
            "onClientError",
            mapOf(
                "error" to (event.error?.message ?: event.error.toString())
            )
        )
    }

    override fun onPublication(sub: Subscription, event: PublicationEvent) {
        // The payload is read as UTF-8 text and logged whole before parsing.
        val message = String(event.data, Charsets.UTF_8)
        Log.d(TAG, "message from channel ${sub.channel} $message")
        // For example, {"event":"chat","data":"hi"} is sent as event "chat" with data "hi". A
        // non-JSON payload or a missing key throws JSONException, which is handled below, and no
        // other exception type is caught.
        try {
            val json = org.json.JSONObject(message)
            val eventData = json.getString("data")
            val eventName = json.getString("event")
            sendEvent(
                "onClientPublication",
                mapOf(
                    "channel" to sub.channel,
                    "event" to eventName,
                    "data" to eventData
                )
            )
        } catch (e: org.json.JSONException) {
            // The fallback event carries only the channel, not the raw text or the exception
            // message.
            sendEvent(
                "onClientEventParsingError",
                mapOf(
                    "channel" to sub.channel
                )
            )
        }
    }

    /**
     * Join and leave identify the member by the user id from the presence info, keyed "userId".
     */
    override fun onJoin(sub: Subscription, event: JoinEvent) {
        Log.d(TAG, "client joined channel ${sub.channel}, user ID ${event.info.user}")
        sendEvent(
            "onClientJoin",
            mapOf(
                "channel" to sub.channel,
                "userId" to event.info.user
            )
        )
    }

    override fun onLeave(sub: Subscription, event: LeaveEvent) {
        Log.d(TAG, "client left channel ${sub.channel}, user ID ${event.info.user}")
        sendEvent(
            "onClientLeave",
            mapOf(
                "channel" to sub.channel,
                "userId" to event.info.user
            )
        )
    }
}
