/*
 * Zero-argument function object that, when invoked, forwards to the adapter's onAdCompleted.
 */
package io.pritenix.sdk

internal class AdCompletedCallback(
    private val adapter: DzAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.onAdCompleted()
    }
}
