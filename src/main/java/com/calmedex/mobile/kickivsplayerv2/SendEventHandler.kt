/*
 * Wraps the module as a function that forwards each event name and body to sendEvent.
 */
package com.calmedex.mobile.kickivsplayerv2

// Callback handlers
class SendEventHandler(private val module: KickIvsPlayerV2Module) :
    ((String, Map<String, Any?>) -> Unit) {
    override fun invoke(name: String, body: Map<String, Any?>) {
        module.sendEvent(name, body)
    }
}
