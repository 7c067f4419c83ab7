/*
 * Creates sessions: decides whether a PAL nonce must be requested first, then starts initSession
 * on the shared coroutine scope with the nonce, the request parameters and the nonce manager.
 * Success and failure are logged and passed to the caller's callback on the main dispatcher. A
 * rejected nonce request still starts the session, just without PAL parameters or manager.
 */
package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.logs.LogLevel
import com.amazon.mediatailorsdk.logs.logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal open class MediaTailorCommon protected constructor() {

    /**
     * Creates a new session.
     *
     * @param config The configuration.
     * @param callback The callback that is invoked when the session is created.
     */
    fun createSession(
        config: SessionConfiguration,
        callback: (Session?, SessionError?) -> Unit
    ) {
        // A var so that the nonce callback can clear it on rejection, making initSession see no
        // PAL parameters.
        var palNonceRequestParams = config.palNonceRequestParams

        // The callback runs on Dispatchers.Main whichever thread initSession finishes on.
        val reportSuccess: (Session, String) -> Job = { session, logMsg ->
            logger.d("createSession: $logMsg")
            threading.coroutineScope.launch(Dispatchers.Main) { callback(session, null) }
        }
        val reportError: (Int?, String?) -> Job = { code, message ->
            val error = SessionError(code, message)
            logger.e("createSession: ($code) $message")
            threading.coroutineScope.launch(Dispatchers.Main) { callback(null, error) }
        }

        // A PAL nonce is requested only when neither a tracking URL nor a nonce string is given
        if (config.trackingUrl.isNullOrBlank() && config.palNonceString.isNullOrBlank() && palNonceRequestParams != null) {
            // The nonce arrives asynchronously, so initSession starts only inside this callback.
            palRequestNonceManager(palNonceRequestParams) { nonce, nonceManager, errorMsg ->
                if (nonceManager != null) {
                    logger.d("createSession: NonceManager received")
                } else {
                    // On rejection the nonce is also null, so initSession gets neither nonce,
                    // parameters nor manager.
                    palNonceRequestParams = null
                    logger.w("createSession: Nonce request rejected, $errorMsg")
                }
                threading.coroutineScope.launch {
                    initSession(
                        config,
                        nonce,
                        palNonceRequestParams,
                        nonceManager,
                        reportSuccess,
                        reportError
                    )
                }
            }
            return
        }

        // Reached when a tracking URL or a nonce string is given, or no request parameters exist;
        // the given nonce string, possibly null, is used as is.
        threading.coroutineScope.launch {
            initSession(
                config,
                config.palNonceString,
                null,
                null,
                reportSuccess,
                reportError
            )
        }
    }

    fun setLogLevel(logLevel: LogLevel) {
        logger.setLevel(logLevel)
    }

}
