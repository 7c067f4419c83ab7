package org.torranor.poll

import android.webkit.JavascriptInterface

import io.norvomex.sdk.logger.LocalLogger

import kotlinx.coroutines.Dispatchers

/**
 * JavaScript bridge exposed to WebView content.
 *
 * Methods annotated with `@JavascriptInterface` are callable from
 * the WebView's JavaScript, letting the page talk to native code.
 */
class WebBridge(
    callback: UrlCallback?,
) {
    /**
     * Stored under the wider FingerprintCallback type; failedToLoad casts it back to reach url and
     * session.
     */
    val callback: FingerprintCallback? = callback

    /**
     * Receives a message posted by the page's JavaScript, logs it and
     * forwards it to the callback.
     *
     * @param text
     * Raw payload emitted by the JavaScript runtime.
     */
    @JavascriptInterface
    fun pMessage(text: String) {
        LocalLogger.log(
            8,
            0x5910,
            text,
        )

        // The payload is logged even when no callback is set.
        callback?.onTokenReceived(text)
    }

    /**
     * Called by JavaScript when the webpage fails to load.
     *
     * Reports the failure for the loaded URL and records the
     * interrogation step.
     */
    @JavascriptInterface
    fun failedToLoad() {
        // With no callback, a load failure is neither reported nor recorded.
        callback?.let {
            // The cast always succeeds: callback is only ever assigned from the constructor's
            // UrlCallback argument.
            val urlCallback = it as UrlCallback

            AppLogger.fatalLogger(
                ErrorCode.K,
                throwable = null,
            )

            urlCallback.session.resultListener?.reportFailure(
                urlCallback.url.host,
                urlCallback.url.toString(),
                "failed to load",
                3,
            )

            // Lazily create the shared batcher on first use
            synchronized(ServiceLocator::class.java) {
                if (MetricsBatcher.instance == null) {
                    MetricsBatcher.instance = MetricsBatcher(Dispatchers.IO, MetricsSink())
                }
            }
            MetricsBatcher.instance!!.recordStep(
                EventType.INTERROGATION,
                "handle_interrogation_response",
            )
        }
    }
}
