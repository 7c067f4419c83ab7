package io.pritenix.sdk

import io.pritenix.sdk.model.Event

/**
 * Returns the adapter's time elapsed since the last event of the given type.
 */
internal class TimeSinceGetter(
    private val adapter: DzAdapter,
) : (Event.Type) -> Long {
    /**
     * The Long comes straight from the adapter, and this wrapper never changes it.
     */
    override fun invoke(type: Event.Type): Long =
        adapter.getTimeSince(type)
}
