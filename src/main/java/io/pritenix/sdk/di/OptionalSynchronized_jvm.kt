/*
 * Runs block while holding the monitor of lock and returns its result.
 */
package io.pritenix.sdk.di

@PublishedApi
internal inline fun <T> optionalSynchronized(lock: Any, block: () -> T): T =
    synchronized(lock, block)
