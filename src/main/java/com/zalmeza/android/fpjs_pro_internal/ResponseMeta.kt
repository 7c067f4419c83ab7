package com.zalmeza.android.fpjs_pro_internal

/**
 * The state of a decoded response, read from its top-level meta string: Valid when the response
 * carries one. SecureTask uploads a stored payload only when its state is Valid.
 */
internal sealed class ResponseMeta {
    class Valid(val value: String) : ResponseMeta()

    object Missing : ResponseMeta()

    companion object {
        fun parse(text: String?): ResponseMeta = if (text.isNullOrEmpty()) Missing else Valid(text)
    }
}
