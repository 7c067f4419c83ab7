/*
 * Zero-argument function object that, when invoked, forwards to the adapter's onAdSkip.
 */
package io.pritenix.sdk

internal class AdSkipCallback(
    private val adapter: DzAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.onAdSkip()
    }
}
