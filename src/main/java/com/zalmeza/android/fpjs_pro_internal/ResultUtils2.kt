/*
 * Bridges Kotlin Result into Outcome, collapses nested Outcomes, and hands out a random salt that
 * nextSalt reuses between refreshes.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.Random

internal object ResultUtils2 {

    fun <T> fromResult(result: Result<T>): Outcome<T, Throwable> {
        return if (result.isSuccess) {
            Success(result.getOrThrow())
        } else {
            Failure(result.exceptionOrNull()!!)
        }
    }

    fun <V, E> flatten(outcome: Outcome<Outcome<V, E>, E>): Outcome<V, E> {
        return when (outcome) {
            is Success -> outcome.value
            is Failure -> outcome
        }
    }

    var callCounter = 0
    var cachedSalt: Int = 0
    fun nextSalt(): Int {
        // The salt is redrawn whenever the counter is a multiple of 7798103, so the first call
        // draws one and later calls reuse it.
        if (callCounter % 7798103 == 0) {
            cachedSalt = Random().nextInt(523381702)
        }
        callCounter++
        return cachedSalt
    }
}
