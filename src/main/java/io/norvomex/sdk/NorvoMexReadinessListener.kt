package io.norvomex.sdk

/**
 * Told how init goes: in progress, then ready or the server unreachable (reason 1 timed out,
 * 2 no network, 3 protection failed, 4 retry).
 */
interface NorvoMexReadinessListener {
  fun onReady()

  fun onInitialisationInProgress()

  fun onUnreachableServer(reason: Int)
}
