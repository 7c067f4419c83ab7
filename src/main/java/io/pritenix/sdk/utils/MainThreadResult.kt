/*
 * Outcome of a block run on the main thread: Success carries the value, Error the exception and a
 * tag for logging. getOrDefault and getOrNull unwrap it, logging tag and message on Error, while
 * onSuccess and onError run side effects and return the same instance for chaining.
 */
package io.pritenix.sdk.utils

import io.pritenix.sdk.logs.logger

sealed class MainThreadResult<out T> {
    data class Success<T>(val value: T) : MainThreadResult<T>()
    data class Error(val exception: Throwable, val tag: String) : MainThreadResult<Nothing>()

    fun getOrDefault(default: @UnsafeVariance T): T = when (this) {
        is Success -> this.value
        is Error -> run {
            logger.e("$tag error: ${exception.message}")
            default
        }
    }

    fun getOrNull(): T? = when (this) {
        is Success -> this.value
        is Error -> run {
            logger.e("$tag error: ${exception.message}")
            null
        }
    }

    fun onSuccess(action: (T) -> Unit): MainThreadResult<T> {
        if (this is Success) action(this.value)
        return this
    }

    fun onError(action: (Throwable) -> Unit): MainThreadResult<T> {
        if (this is Error) action(this.exception)
        return this
    }
}
