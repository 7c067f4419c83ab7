/*
 * Exposes a DzAdapter as a plain function that forwards each event to sendEvent.
 */
package io.pritenix.sdk

import io.pritenix.sdk.model.Event

class SendEventFunction(private val receiver: DzAdapter) : (Event) -> Unit {
    override fun invoke(event: Event) {
        receiver.sendEvent(event)
    }
}
