package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.logs.logger
import com.amazon.mediatailorsdk.network.NetworkClient
import com.amazon.mediatailorsdk.network.session.SessionInitUseCase
import com.amazon.mediatailorsdk.network.session.model.SessionInitRequest
import com.amazon.mediatailorsdk.utils.absoluteUrl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Initializes a session given session config parameters.
 *
 * When successful, a new [Session] is created and passed to [reportSuccess].
 * When unable to initialize a session, a code and string message pair are passed to
 * [reportError].
 *
 * @param config The session's configuration parameters.
 * @param palNonce The Ad Context for the session when user sets backfill ad flow config.
 * @param palNonceRequestParams Parameters used to request a Ad Context for the session.
 * @param palNonceManager A reference to the [PalNonceManagerWrapper] used to generate Ad Context.
 * @param reportSuccess Provides a handle to share the newly created [Session]. These are
 * reported together with the associated information message.
 * @param reportError Processes any errors encountered, reported as an error code
 * together with a message.
 */
suspend fun initSession(
    config: SessionConfiguration,
    palNonce: String?,
    palNonceRequestParams: PalNonceRequestParams?,
    palNonceManager: PalNonceManagerWrapper?,
    reportSuccess: (Session, String) -> Job,
    reportError: (Int, String) -> Job,
) {
    // alloc main thread resources for this method
    var playbackUrl: String? = null
    // This is a var because a tracking URL in the init response replaces the configured one.
    // Without one, the configured value is kept.
    var trackingUrl: String? = config.trackingUrl
    // cache config parameters for the entire session
    val sessionInitUrl: String? = config.sessionInitUrl
    // Used only by the init request. An unset timeout falls back to 30000, and unset retries fall
    // back to 7.
    val sessionInitTimeout = config.sessionInitTimeout ?: 30000L
    val sessionInitRetryNumber = config.sessionInitMaxRetries ?: 7u

    // init user-agent
    config.userAgent?.let { NetworkClient.userAgent = it }

    // A non-blank init URL sends the request in a coroutine, so this function returns before the
    // response arrives and the callbacks fire later. A null or blank URL builds the session
    // immediately, with no playback URL.
    if (sessionInitUrl.isNullOrBlank().not()) {
        // the session config must be sent to live, so we need to
        // augment the playerParams with info set by the SDK
        val rootParams = HashMap<String, JsonElement>()
        // fill out all the originParams
        config.originParams?.forEach { key, value ->
            rootParams[key] = JsonPrimitive(value)
        }

        // fill out all the sessionFeatures
        config.sessionFeatures?.let {
            it.overlayAvails?.let { rootParams["overlayAvails"] = JsonPrimitive(it) }
            it.adSignaling?.let {
                if (it) {
                    // Only a true value adds this key, with "enabled" sent as the string "true". A
                    // false value leaves it out.
                    rootParams["adSignaling"] = JsonObject(mapOf("enabled" to JsonPrimitive("true")))
                }
            }
            it.reportingMode?.let {
                rootParams["reportingMode"] = JsonPrimitive(it)
            }
            // This is applied last, so extra entries override originParams and the feature keys
            // set above when the keys match.
            it.extra?.let {
                rootParams.putAll(it)
            }
        }

        val playerParams = HashMap<String, String>()

        // add in any available PAL Nonce token
        if (palNonce.isNullOrBlank().not()) {
            // This is put before config.playerParams, so a "givn" key in playerParams overrides
            // the nonce.
            playerParams.put("givn", palNonce!!)
        }

        // fill out all the playerParams
        config.playerParams?.let { playerParams.putAll(it) }

        // launch the session initialization as coroutine
        threading.coroutineScope.launch {
            logger.d("createSession: Request sent to URL '${sessionInitUrl}'")
            val siuc = SessionInitUseCase(network)
            val request = SessionInitRequest(rootParams, playerParams)
            // perform the call to create the session
            val resource = siuc.invoke(
                sessionInitUrl!!,
                request,
                config.sessionInitHeaders,
                sessionInitTimeout,
                sessionInitRetryNumber.toInt()
            )
            if (resource.isSuccess) {
                // update the playback/tracking Url
                resource.data?.let {
                    it.manifestUrl?.let {
                        // A relative manifest URL is resolved against the init URL.
                        playbackUrl = absoluteUrl(it, sessionInitUrl)
                    }
                    it.trackingUrl?.let {
                        // when a new trackingUrl is provided inform downstream components
                        // during the processing of the `reportSuccess` callback.
                        trackingUrl = absoluteUrl(it, sessionInitUrl)
                    }
                }
                // @todo: verify the response
                // fire the session setup callback if success
                if (playbackUrl.isNullOrBlank() || trackingUrl.isNullOrBlank()) {
                    // the session response wasn't valid
                    reportError(SessionErrorCode.INVALID_INIT_RESPONSE.value, "Invalid session response")
                } else {
                    // build the tracker
                    val tracker = createSessionTracker(
                        trackingUrl!!,
                        palNonceManager,
                        config
                    )
                    // This is reached only when both URLs are non-blank, so the !! cannot throw.
                    val session = createSessionObject(
                        playbackUrl,
                        trackingUrl!!,
                        palNonce,
                        palNonceRequestParams,
                        palNonceManager,
                        tracker
                    )
                    // report the session
                    reportSuccess(session, "Successful session response")
                }
            } else {
                // the session request failed and needs review
                reportError(SessionErrorCode.FAILED_INIT_RESPONSE.value, "Session init failed")
            }
        }
    } else {
        // build the tracker
        val tracker = createSessionTracker(
            trackingUrl,
            palNonceManager,
            config
        )
        // Here playbackUrl is always null and trackingUrl may be null. The message notes when it
        // is blank.
        val session = createSessionObject(
            playbackUrl,
            trackingUrl,
            palNonce,
            palNonceRequestParams,
            palNonceManager,
            tracker
        )
        // return the session now...
        reportSuccess(session, "Session initialized ${if (trackingUrl.isNullOrBlank()) { "without 'trackingUrl'" } else { "elsewhere" }}")
    }
}
