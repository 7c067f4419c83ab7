package com.zalmeza.android.fpjs_pro_internal

/**
 * The time one request may take, counted from its creation: the caller's timeout, or the default
 * config's when the caller gives none. NetworkFingerprintRequester turns a network error into a
 * client timeout once it has run out.
 */
internal class RetryPolicy private constructor(private val timeoutMs: Long) {
    // System.nanoTime, not SystemClock: the uptime clock may stand still while the request runs.
    private val startedAt = System.nanoTime()

    fun isTimedOut(): Boolean = (System.nanoTime() - startedAt) / 1_000_000 >= timeoutMs

    class Config(val timeoutMs: Int)

    companion object {
        val defaultConfig = Config(10_000)

        fun create(config: Config, timeoutMs: Int?): RetryPolicy = RetryPolicy((timeoutMs ?: config.timeoutMs).toLong())
    }
}
