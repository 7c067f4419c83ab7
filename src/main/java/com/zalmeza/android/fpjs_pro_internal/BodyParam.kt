package com.zalmeza.android.fpjs_pro_internal

/**
 * One parameter of a request's body: RequestData puts value() under name(), after its own entries.
 */
internal interface BodyParam<out T : Any> {
    fun name(): String

    fun value(): T
}
