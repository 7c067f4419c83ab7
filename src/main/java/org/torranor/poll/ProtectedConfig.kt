package org.torranor.poll

import io.norvomex.sdk.InitializeException
import io.norvomex.sdk.config.Config
import io.norvomex.sdk.config.Method
import java.util.concurrent.CountDownLatch

/**
 * Decides whether a request is covered by the local configs; isProtected waits for
 * loadLocalConfigs before matching.
 */
class ProtectedConfig {
    lateinit var localConfigs: Array<Config>

    private val initLatch = CountDownLatch(1)

    /**
     * The first config is primary: it is published globally and to the dispatcher, and each
     * internal path gets a config derived from it. An empty array throws here.
     */
    fun loadLocalConfigs(config: Array<Config>) {

        val minSDKVersion = SdkGlobals.protocolVersion

        localConfigs = config

        SdkGlobals.config = config[0]

        with(ServiceLocator().getDispatcherInstance())
        {
            this.config = localConfigs[0]
            TelemetryManager.activeConfig = localConfigs[0]
        }

        val list = mutableListOf<Config>()
        list.addAll(localConfigs)

        for (url in AllowedRequests.internalPaths) {

            list.add(Config.createConfigForInternalEndpoints(localConfigs[0], url))
        }

        localConfigs = list.toTypedArray()

        // Released only after the internal-path entries have been appended.
        initLatch.countDown()
    }

    fun isProtected(method: String, hostName: String, path: String): Boolean {

        if (initLatch.count > 0L) {
            // Waits at most 1000 units of StringEscaper.timeUnit, then throws rather than treating
            // the request as unprotected.
            if (!initLatch.await(1000, StringEscaper.timeUnit)) {
                throw InitializeException("Mobile Shield Not Initialized. Local Config not created.")
            }
        }

        // A match needs the domain equal to the host ignoring case, type ANY or the same method
        // name, and one endpoint matching the path; no match returns false.
        for (config in localConfigs) {

            if (config.domain.equals(hostName, ignoreCase = true)) {
                if (config.type == Method.ANY || config.type.name.equals(method, ignoreCase = true)) {
                    for (endpoint in config.endpoints) {
                        if (config.isMatch(path, endpoint)) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }

}
