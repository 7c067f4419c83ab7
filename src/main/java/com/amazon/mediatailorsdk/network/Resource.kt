package com.amazon.mediatailorsdk.network

/**
 * The outcome of a request: its data on success, else the error; with the request's and the
 * response's times (epoch milliseconds).
 */
class Resource<T> private constructor(
    val status: Status,
    val data: T?,
    val error: Throwable?,
    val requestTime: Long,
    val responseTime: Long
) {
    enum class Status { SUCCESS, ERROR }

    val isSuccess: Boolean
        get() = status == Status.SUCCESS

    companion object {
        fun <T> success(data: T?, request: Long, response: Long): Resource<T> =
            Resource(Status.SUCCESS, data, null, request, response)

        fun <T> error(error: Throwable): Resource<T> = Resource(Status.ERROR, null, error, 0L, 0L)
    }
}
