/*
 * Exposes a native module whose "start" call initialises a header-protection SDK once and whose
 * "getHeaders" call fetches request headers from it. Startup progress is a small state machine
 * guarded by the module's monitor. Callers that arrive while it runs are queued as promises, and
 * all are resolved together with a state/reason/details map when the SDK's readiness listener
 * reports ready, failure or an unreachable server. Transient unreachable reasons return the state
 * to idle so a later start can retry, while other outcomes are final and answered immediately.
 */
package expo.modules.kasada

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import io.norvomex.sdk.HeadersCallback
import io.norvomex.sdk.NorvoMex
import io.norvomex.sdk.NorvoMexReadinessListener
import io.norvomex.sdk.Priority
import io.norvomex.sdk.RequestHeaderReason
import io.norvomex.sdk.config.Config
import io.norvomex.sdk.config.Method

class KasadaModule : Module() {
  private enum class StartupState {
    IDLE,
    STARTING,
    READY,
    FAILED
  }

  /**
   * Only IDLE lets start launch initialisation; READY and FAILED are terminal for this module
   * instance.
   */
  private var startupState = StartupState.IDLE
  private var startupFailureReason: String? = null
  private var startupFailureDetails: String? = null
  /**
   * Promises waiting on the current startup attempt; the list is emptied each time an outcome is
   * delivered.
   */
  private val startupPromises = mutableListOf<Promise>()

  @Synchronized
  private fun startupResult(): Map<String, String?> {
    val state =
      when (startupState) {
        StartupState.READY -> "ready"
        StartupState.FAILED -> "failed"
        StartupState.STARTING -> "starting"
        StartupState.IDLE -> "idle"
      }

    return mapOf(
      "state" to state,
      "reason" to startupFailureReason,
      "details" to startupFailureDetails
    )
  }

  @Synchronized
  private fun resolveStartupPromises(result: Map<String, String?> = startupResult()) {
    // Copies and then clears the list, so each waiting promise is answered once and later callers
    // join a fresh list.
    val promises = startupPromises.toList()
    startupPromises.clear()
    promises.forEach { it.resolve(result) }
  }

  private fun failStartup(reason: String, details: String? = null) {
    synchronized(this) {
      startupState = StartupState.FAILED
      startupFailureReason = reason
      startupFailureDetails = details
    }

    resolveStartupPromises()
  }

  private fun completeStartup() {
    synchronized(this) {
      startupState = StartupState.READY
      startupFailureReason = null
      startupFailureDetails = null
    }

    resolveStartupPromises()
  }

  private fun unavailableStartup(reason: String, details: String? = null) {
    // "unavailable" goes only to the waiting callers and is never stored; since the state returns
    // to IDLE, a later startupResult would report "idle" with this reason.
    val result = mapOf("state" to "unavailable", "reason" to reason, "details" to details)

    synchronized(this) {
      startupState = StartupState.IDLE
      startupFailureReason = reason
      startupFailureDetails = details
    }

    resolveStartupPromises(result)
  }

  fun startNorvoMex(
    userAgent: String,
    host: String,
    protectedEndpoints: List<String>
  ) {
    try {
      // Each protected endpoint becomes its own POST config on the shared host; an empty list
      // yields no configs.
      val configs = protectedEndpoints.map {
        Config.create(
          Method.POST,
          host,
          *arrayOf(it)
        )
      }

      val context = appContext.reactContext?.applicationContext

      // Without an application context, callers get "unavailable" and the state resets to IDLE, so
      // start can be called again.
      if (context == null) {
        unavailableStartup("NO_CONTEXT")
        return
      }

      NorvoMex.init(context, userAgent, object : NorvoMexReadinessListener {
        override fun onReady() {
          completeStartup()
        }

        override fun onInitialisationInProgress() {
          synchronized(this@KasadaModule) {
            // Marks STARTING only while promises are waiting on this attempt.
            if (startupPromises.isNotEmpty()) {
              startupState = StartupState.STARTING
            }
          }
        }

        override fun onUnreachableServer(reason: Int) {
          val startupFailureReason = mapStartupFailureReason(reason)

          // For example, reason 1 maps to TIMED_OUT and leaves the module retryable, while 3 maps
          // to PROTECTION_FAILED and fixes the state as FAILED.
          when (startupFailureReason) {
            "RETRY", "TIMED_OUT", "NETWORK_NOT_AVAILABLE" -> {
              unavailableStartup(startupFailureReason)
            }

            else -> {
              failStartup(startupFailureReason)
            }
          }
        }
      },
      Priority.LOW,
      *configs.toTypedArray())
    } catch (e: Throwable) {
      // Any throw from building configs or from init ends as a terminal failure, with the
      // exception message as details.
      failStartup("INITIALIZATION_EXCEPTION", e.message)
    }

  }

  private fun mapStartupFailureReason(reason: Int): String {
    return when (reason) {
      1 -> "TIMED_OUT"
      2 -> "NETWORK_NOT_AVAILABLE"
      3 -> "PROTECTION_FAILED"
      4 -> "RETRY"
      else -> "UNKNOWN"
    }
  }

  // Each module class must implement the definition function. The definition consists of components
  // that describes the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module.
    Name("Kasada")

    // Defines a JavaScript function that always returns a Promise.
    AsyncFunction("start") { userAgent: String, host: String, protectedEndpoints: List<String>, promise: Promise ->
      synchronized(this@KasadaModule) {
        // A repeat start during or after startup reuses the first attempt's outcome, and its own
        // arguments are ignored.
        when (startupState) {
          StartupState.READY, StartupState.FAILED -> {
            promise.resolve(startupResult())
            return@AsyncFunction
          }
          StartupState.STARTING -> {
            startupPromises.add(promise)
            return@AsyncFunction
          }
          StartupState.IDLE -> {
            startupState = StartupState.STARTING
            startupFailureReason = null
            startupFailureDetails = null
            startupPromises.add(promise)
          }
        }
      }

      // Runs after the lock is released, so the SDK call is not made while holding the module's
      // monitor.
      startNorvoMex(userAgent, host, protectedEndpoints)
    }

    AsyncFunction("getHeaders") { promise: Promise -> NorvoMex.getHeaders( object : HeadersCallback {
      override fun onSuccess(headers: Map<String, String>) {
        promise.resolve(headers)
      }

      override fun onFailure(reason: RequestHeaderReason) {
        val reasonString = reason.toString()
        // The reason's string form becomes both the rejection message and the wrapped throwable's
        // message, under the fixed code "Error".
        promise.reject("Error", reasonString, Throwable(reasonString))
      }
    } ) }
  }
}
