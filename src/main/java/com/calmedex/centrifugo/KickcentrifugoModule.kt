/*
 * Exposes a Centrifugo real-time client to JavaScript as the Expo module "Kickcentrifugo",
 * forwarding client and subscription events through sendEvent. "initialize" checks both auth URLs,
 * then builds an auth handler and a client whose token getter asks that handler for connection
 * tokens, and connects it. "subscribe" and "unsubscribe" manage channel subscriptions on that
 * client and record them in subsMap. "connect" and "subscribe" reject until "initialize" has
 * created a client.
 */
package com.calmedex.centrifugo

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectionTokenEvent
import io.github.centrifugal.centrifuge.ConnectionTokenGetter
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.Subscription
import io.github.centrifugal.centrifuge.SubscriptionOptions
import io.github.centrifugal.centrifuge.SubscriptionTokenEvent
import io.github.centrifugal.centrifuge.SubscriptionTokenGetter
import io.github.centrifugal.centrifuge.TokenCallback

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class KickcentrifugoModule : Module() {
  private var client: Client? = null
  private var connectionUrl: String? = null
  /**
   * Keyed by channel and filled only by "subscribe", so "unsubscribeAll" removes just the
   * subscriptions recorded here.
   */
  private val subsMap: MutableMap<String, Subscription> = mutableMapOf()
  /**
   * Replaced on every "initialize"; private-channel token getters read this field each time they
   * need a token, so they always use the newest handler.
   */
  var centrifugoAuthHandler: CentrifugoAuthHandler? = null

  /**
   * Resolves right after calling connect, not once the connection is up; the outcome arrives later
   * as client events.
   */
  private fun connectClient(promise: Promise) {
    if (client == null) {
      promise.reject("FAILED_TO_CREATE_CLIENT", "Failed to create centrifugo client", null)
      return
    }

    client!!.connect()

    promise.resolve(null)
  }

  private val clientListener = CentrifugoClientListener { name, body -> sendEvent(name, body) }

  private val subscriptionListener = CentrifugoSubscriptionListener { name, body -> sendEvent(name, body) }

  override fun definition() = ModuleDefinition {
    Name("Kickcentrifugo")

    // Declares the event names the module may emit to JavaScript through the listeners' sendEvent
    // calls.
    Events(
      "onConnected",
      "onDisconnected",
      "onConnecting",
      "onSubscribed",
      "onSubscribing",
      "onUnsubscribed",
      "onPublication",
      "onJoin",
      "onLeave",
      "onError",
      "onClientSubscribed",
      "onClientSubscribing",
      "onClientUnsubscribed",
      "onClientError",
      "onClientPublication",
      "onClientJoin",
      "onClientLeave",
      "onClientEventParsingError",
    )

    // Both URLs are checked before any field is touched, so a rejected call keeps the previous
    // client and handler working.
    AsyncFunction("initialize") { params: InitializationParams, promise: Promise ->
      val connectionAuthUrl = params.connectionAuthUrl.toHttpUrlOrNull()

      if (connectionAuthUrl == null) {
        promise.reject("INVALID_CONNECTION_AUTH_URL", "Invalid connection auth url", null)
        return@AsyncFunction
      }

      val channelAuthUrl = params.channelAuthUrl.toHttpUrlOrNull()

      if (channelAuthUrl == null) {
        promise.reject("INVALID_CHANNEL_AUTH_URL", "Invalid channel auth url", null)
        return@AsyncFunction
      }

      connectionUrl = params.connectionUrl

      val centrifugoAuthHandler = CentrifugoAuthHandler(
        params.clientId,
        connectionAuthUrl,
        channelAuthUrl,
        params.headers
      )

      this@KickcentrifugoModule.centrifugoAuthHandler = centrifugoAuthHandler

      val options = Options().apply {
        headers = params.headers
        // Turns the handler's callback into Centrifuge's token callback: an error is passed on, a
        // null token becomes a MISSING_TOKEN error, otherwise the token is delivered.
        tokenGetter = object : ConnectionTokenGetter() {
          override fun getConnectionToken(event: ConnectionTokenEvent, cb: TokenCallback) {
            centrifugoAuthHandler.authorize { err, token ->
              if (err != null) {
                cb.Done(err, null)
                return@authorize
              }

              if (token == null) {
                cb.Done(Exception("MISSING_TOKEN: The API didn't return a token"), null)
                return@authorize
              }

              cb.Done(null, token)
            }
          }
        }
      }

      // The old client is disconnected before it is replaced, so a second "initialize" doesn't
      // leave two live connections.
      client?.disconnect()
      client = Client(params.connectionUrl, options, clientListener)

      connectClient(promise)
    }

    AsyncFunction("connect") { promise: Promise -> connectClient(promise) }

    AsyncFunction("disconnect") { promise: Promise ->
      client?.disconnect()
      promise.resolve(null)
    }

    AsyncFunction("subscribe") { channel: String, promise: Promise ->
      val client = this@KickcentrifugoModule.client

      if (client == null) {
        promise.reject("FAILED_TO_SUBSCRIBE", "Client is not initialized", null)
        return@AsyncFunction
      }

      // When the client already holds a subscription for this channel, the call resolves without
      // creating another one, so repeated subscribes are harmless.
      val sub = client.getSubscription(channel)

      if (sub != null) {
        promise.resolve(null)
        return@AsyncFunction
      }

      try {
        val subOptions = SubscriptionOptions()

        // Private channels need a subscription token from the channel auth endpoint
        if (channel.startsWith("private-")) {
          subOptions.tokenGetter = object : SubscriptionTokenGetter() {
            override fun getSubscriptionToken(
              event: SubscriptionTokenEvent,
              cb: TokenCallback
            ) {
              // Asks for a token for the channel named in the event, using the handler that is
              // current at that moment.
              centrifugoAuthHandler?.authorize(event.channel) { err, token ->
                if (err != null) {
                  cb.Done(err, null)
                  return@authorize
                }

                if (token == null) {
                  cb.Done(Exception("MISSING_TOKEN: The API didn't return a token"), null)
                  return@authorize
                }

                cb.Done(null, token)
              }
            }
          }
        }

        val subscription =
          client.newSubscription(
            channel,
            subOptions,
            subscriptionListener,
          )

        // Starts subscribing asynchronously; the promise resolves before the server confirms, and
        // the result is reported through subscription events.
        subscription.subscribe()

        subsMap[channel] = subscription

        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject("FAILED_TO_SUBSCRIBE", e.message, e)
      }
    }

    AsyncFunction("unsubscribe") { channel: String, promise: Promise ->
      val sub = client?.getSubscription(channel)

      // An unknown channel isn't an error: any stale map entry is dropped and the call still
      // resolves.
      if (sub == null) {
        subsMap.remove(channel)
        promise.resolve(null)
        return@AsyncFunction
      }

      client?.removeSubscription(sub)
      subsMap.remove(channel)
      promise.resolve(null)
    }

    AsyncFunction("unsubscribeAll") { promise: Promise ->
      val subs = subsMap.toMap()

      for ((channel, sub) in subs) {
        client?.removeSubscription(sub)
        subsMap.remove(channel)
      }

      promise.resolve(null)
    }
  }
}
