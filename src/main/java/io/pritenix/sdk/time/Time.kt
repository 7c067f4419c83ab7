package io.pritenix.sdk.time

import io.pritenix.sdk.data.memory.ServerTimeOffsetPersistence

/** The SDK's clock: device time moved by the offset to the server's clock. */
object Time {
    fun now(): Long = System.currentTimeMillis() + ServerTimeOffsetPersistence.serverTimeOffset
}
