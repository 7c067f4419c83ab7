package com.zalmeza.android.fpjs_pro_internal

/**
 * Transport contract: download returns bytes or a Status, and upload returns Unit or the thrown
 * error.
 */
internal interface NetworkClient2 {
    fun download(url: String): Outcome<ByteArray, Status>
    fun upload(bytes: ByteArray, url: String): Outcome<Unit, Throwable>

    sealed class Status {
        object Ok: Status()

        object Failed2: Status()
    }
}
