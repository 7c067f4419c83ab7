/*
 * Zero-argument function object that, when invoked, forwards to the adapter's onAdBreakEnded.
 */
package io.pritenix.sdk

internal class AdBreakEndedCallback(
    private val adapter: DzAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.onAdBreakEnded()
    }
}
