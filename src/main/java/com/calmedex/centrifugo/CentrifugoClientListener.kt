/*
 * Relays client-level Centrifuge events to the sendEvent function given at construction. Each
 * callback logs a debug line, then passes an event name equal to its own callback name and a small
 * map of that event's fields. Connection state, server-side subscription changes, publications,
 * presence joins and leaves, and errors all follow this pattern, so a new callback should pick a
 * name and build its map the same way. These names lack the "Client" infix used by the
 * subscription listener, which keeps the two streams apart for whoever consumes sendEvent.
 */
package com.calmedex.centrifugo

import android.util.Log
import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectedEvent
import io.github.centrifugal.centrifuge.ConnectingEvent
import io.github.centrifugal.centrifuge.DisconnectedEvent
import io.github.centrifugal.centrifuge.ErrorEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.ServerJoinEvent
import io.github.centrifugal.centrifuge.ServerLeaveEvent
import io.github.centrifugal.centrifuge.ServerPublicationEvent
import io.github.centrifugal.centrifuge.ServerSubscribedEvent
import io.github.centrifugal.centrifuge.ServerSubscribingEvent
import io.github.centrifugal.centrifuge.ServerUnsubscribedEvent

/**
 * Listens for client-level events and relays them through sendEvent.
 */
internal class CentrifugoClientListener(
    private val sendEvent: (String, Map<String, Any?>) -> Unit
) : EventListener() {

    /**
     * This log tag differs from the subscription listener's, so the two sources can be filtered
     * apart in logcat.
     */
    companion object {
        private const val TAG = "CentrifugeClient"
    }

    /**
     * The forwarded clientId is read from the connected event, not from any value held by this
     * listener.
     */
    override fun onConnected(client: Client, event: ConnectedEvent) {
        Log.d(TAG, "connected with id ${event.client}")
        sendEvent(
            "onConnected",
            mapOf(
                "clientId" to event.client
            )
        )
    }

    override fun onDisconnected(client: Client, event: DisconnectedEvent) {
        Log.d(TAG, "disconnected with code ${event.code} and reason ${event.reason}")
        sendEvent(
            "onDisconnected",
            mapOf(
                "code" to event.code,
                "reason" to event.reason
            )
        )
    }

    /**
     * The code and reason say why the client is connecting again, and both are forwarded
     * unchanged.
     */
    override fun onConnecting(client: Client, event: ConnectingEvent) {
        Log.d(TAG, "connecting with code ${event.code} and reason ${event.reason}")
        sendEvent(
            "onConnecting",
            mapOf(
                "code" to event.code,
                "reason" to event.reason
            )
        )
    }

    override fun onSubscribed(client: Client, event: ServerSubscribedEvent) {
        Log.d(TAG, "server-side subscribe to ${event.channel}, recovered ${event.recovered}")
        sendEvent(
            "onSubscribed",
            mapOf(
                "channel" to event.channel,
                "recovered" to event.recovered
            )
        )
    }

    override fun onSubscribing(client: Client, event: ServerSubscribingEvent) {
        Log.d(TAG, "server-side subscribing to ${event.channel}")
        sendEvent(
            "onSubscribing",
            mapOf(
                "channel" to event.channel
            )
        )
    }

    override fun onUnsubscribed(client: Client, event: ServerUnsubscribedEvent) {
        Log.d(TAG, "server-side unsubscribe from ${event.channel}")
        sendEvent(
            "onUnsubscribed",
            mapOf(
                "channel" to event.channel
            )
        )
    }

    /**
     * Only the channel and the stream offset are forwarded, and the publication payload itself is
     * left out of the map.
     */
    override fun onPublication(client: Client, event: ServerPublicationEvent) {
        Log.d(TAG, "server-side publication from ${event.channel}, offset ${event.offset}")
        sendEvent(
            "onPublication",
            mapOf(
                "channel" to event.channel,
                "offset" to event.offset
            )
        )
    }

    /**
     * Presence info here is reported by its client id under "clientId", whereas the subscription
     * listener reports the user id instead.
     */
    override fun onJoin(client: Client, event: ServerJoinEvent) {
        Log.d(TAG, "server-side join in ${event.channel}, client ${event.info.client}")
        sendEvent(
            "onJoin",
            mapOf(
                "channel" to event.channel,
                "clientId" to event.info.client
            )
        )
    }

    override fun onLeave(client: Client, event: ServerLeaveEvent) {
        Log.d(TAG, "server-side leave in ${event.channel}, client ${event.info.client}")
        sendEvent(
            "onLeave",
            mapOf(
                "channel" to event.channel,
                "clientId" to event.info.client
            )
        )
    }

    /**
     * The error text falls back to toString when there is no message. For a null error, Kotlin's
     * nullable toString yields the text "null", so the map value is never null.
     */
    override fun onError(client: Client, event: ErrorEvent) {
        Log.d(TAG, "client error ${event.error}")
        sendEvent(
            "onError",
            mapOf(
                "error" to (event.error?.message ?: event.error.toString())
            )
        )
    }
}
