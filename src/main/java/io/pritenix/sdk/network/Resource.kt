/*
 * Wraps the outcome of a network call as a status with an optional payload or failure, plus
 * timestamps and response headers; the companion factories fill only the fields that fit each
 * status.
 */
package io.pritenix.sdk.network

/**
 * Response wrapper used across network/data boundaries.
 *
 * `requestTime` / `responseTime` are timestamps captured around the HTTP call; they
 * default to 0 when not captured.
 */
data class Resource<T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null,
    val error: Throwable? = null,
    val requestTime: Long = 0L,
    val responseTime: Long = 0L,
    val responseHeaders: Map<String, List<String>> = emptyMap(),
) {

    /**
     * Both conditions must hold, so a result built with success(null, ...) still reports false
     * here.
     */
    fun isSuccess(): Boolean {
        return status == Status.SUCCESS && data != null
    }

    enum class Status {
        SUCCESS,
        ERROR,
        DEFAULT
    }

    companion object {
        fun <T> success(data: T?, requestTime: Long, responseTime: Long, responseHeaders: Map<String, List<String>> = emptyMap()): Resource<T> =
            Resource(Status.SUCCESS, data, requestTime = requestTime, responseTime = responseTime, responseHeaders = responseHeaders)

        /**
         * The message falls back to a fixed text when the throwable has none; timing fields stay
         * at 0.
         */
        fun <T> error(failure: Throwable, responseHeaders: Map<String, List<String>> = emptyMap()): Resource<T> =
            Resource(Status.ERROR, message = failure.message ?: "Something went wrong", error = failure, responseHeaders = responseHeaders)

        fun <T> default(responseHeaders: Map<String, List<String>> = emptyMap()): Resource<T> =
            Resource(Status.DEFAULT, responseHeaders = responseHeaders)
    }
}
