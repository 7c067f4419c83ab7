package org.torranor.poll

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Response

internal class ResponseInterceptor(
    private val manager: TelemetryManager
) : Function1<Response, Unit> {
    /**
     * A new x-kpsdk-lg value unlike the stored public key starts one keyed submission and sets
     * requestInFlight; every other response submits without a key.
     */
    override fun invoke(response: Response) {
        val d = response.headers["x-kpsdk-lg"]
        if (d != null) {
            synchronized(TelemetryManager::class.java) {
                if (!TelemetryManager.requestInFlight) {
                    if (d != manager.loggerStorage.publicKey) {
                        TelemetryManager.requestInFlight = true
                        CoroutineScope(manager.defaultDispatcher).launch { submitLogs(manager, d) }
                        return
                    }
                }
            }
        }

        CoroutineScope(manager.defaultDispatcher).launch {
            submitLogs(
                manager
            )
        }
    }

}
