package com.zalmeza.android.fpjs_pro_internal

import android.util.Base64
import java.nio.ByteBuffer

object CertificateDigest {

    private val tag = StringTable.PacketHolder.readTableEntry()

    @JvmStatic
    fun computeDigest(packageManager: ReflectionInvoker2, signals: SignalSnapshot): Outcome<String> {

        // If the signals are not ready, this returns UnspecifiedError before the package manager
        // is queried.
        if (!signals.isReady()) {
            return Outcome.Error(
                tag = tag,
                detailsBlock = null,
                type = ErrorCodes.ErrorType.UnspecifiedError
            )
        }

        // Any exception thrown while reading or encoding certificates is caught here and reported
        // as Other.
        val result = runCatching {
            val certificates = packageManager.certificates()
            // Each encoded certificate is preceded by its length prefix
            val encodedCerts = certificates.map { it.encoded }.flatMap {
                listOf(
                    Guard.lengthPrefix(it.size),
                    it
                )
            }
            // The size covers every prefix and every certificate body, so the puts fill the buffer
            // exactly.
            val totalLength = encodedCerts.fold(0) { acc, byteArray -> acc + byteArray.size }
            val finalArray = ByteBuffer.allocate(totalLength).apply {
                encodedCerts.forEach { put(it) }
            }.array()

            // NO_WRAP keeps the whole encoding on one line, with no line breaks.
            Base64.encodeToString(finalArray, Base64.NO_WRAP)
        }

        return when (val taskResult = MappedResult.fromResult(result)) {
            is Success -> {
                val value = taskResult.payload
                Outcome.Value(tag = tag, payload = value)
            }

            is Failure -> {
                val error = taskResult.payload
                Outcome.Error(
                    tag = tag,
                    detailsBlock = null,
                    type = ErrorCodes.ErrorType.Other
                )
            }
        }
    }
}
