package com.zalmeza.android.fpjs_pro_internal

internal object ErrorCodes {
    // Why a signal or a request has no value.
    enum class ErrorType {
        UnknownError,
        UnspecifiedError,
        Unspecified,
        Generic,
        Other,
        Fallback,
        LibraryError,
        InternalError,
        SpecificError,
        Timeout,
        Cancelled,
        RetryableError,
        Network,
        Http,
        Blocked,
        NotAvailable,
        Unsupported,
        PidUnavailable,
        Missing
    }
}
