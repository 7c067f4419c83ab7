/*
 * Runs one interrogation step: it takes and clears the pending domain data, then either resets a
 * finished lazy run, pauses after too many attempts, refreshes config when no data is pending,
 * defers to a network check, or stores the data and loads its resolved URL.
 */
package org.torranor.poll

import io.norvomex.sdk.Priority
import io.norvomex.sdk.logger.LocalLogger

class InterrogationTask(private val manager: InterrogationManager) : () -> Unit {
    override fun invoke() {
        // Consumed once: clearing it means a later run without new data takes the refresh path.
        val domainData = manager.domainData2
        manager.domainData2 = null
        LocalLogger.log(8, 22300L, domainData?.domain)
        val sdkState = manager.currentState
        val priority = manager.priority
        if (sdkState.errorCode == SdkPhase.DONE && priority == Priority.LAZY) {
            manager.setState(SdkState(SdkPhase.INIT, 0))
            return
        }
        val timer = manager.storageHelper
        // Strict check: with maxAttempts 5 the pause comes only once attempts reaches 6.
        if (timer.attempts > timer.maxAttempts) {
            LocalLogger.log(16, 22901L, "")
            manager.expiryTimer.nextAttempt()
            manager.domainData2 = null
            timer.reset()
            manager.setState(SdkState(SdkPhase.PAUSE, 0))
            return
        }
        val configRefresh = ConfigRefreshTask(manager)
        if (domainData == null) {
            LocalLogger.log(16, 22318L, "Resetting process")
            manager.expiryTimer.nextAttempt()
            manager.domainData2 = null
            configRefresh.invoke()
            return
        }
        val sdkState2 = manager.currentState
        val monitor = manager.networkCallback
        // This path only checks the network; state and attempt count stay unchanged.
        if (FeatureFlag.CheckNetworkBeforeInterrogating.enabled && (sdkState2.errorCode == SdkPhase.DONE || !monitor.registered.get())) {
            ServiceLocator().getDispatcherInstance().startTrace(EventType.INTERROGATION)
            monitor.checkNetwork(manager.context)
            return
        }
        ServiceLocator().getDispatcherInstance().startTrace(EventType.INTERROGATION)
        val retry = manager.storageHelper
        // attempts 0 means no try yet, so START; otherwise RETRY.
        manager.setState(if (retry.attempts == 0) SdkState(SdkPhase.START, 0) else SdkState(SdkPhase.RETRY, 0))
        manager.webViewController
        domainData.tokenReady = false
        manager.sdkConfig = retry.nextAttempt()
        manager.storeDomainData(domainData, manager.sdkConfig.delayMs, ExpiryUtils.timeUnit)
        val domain = domainData.domain
        manager.loadUrl(ExpiryUtils.resolveUrl(domain, manager.localConfig))
    }
}
