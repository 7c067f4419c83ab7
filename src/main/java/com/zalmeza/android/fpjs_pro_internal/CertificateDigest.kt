/*
 * Builds a Base64 string from the package's signing certificates, or an ErrorResult when the
 * signal snapshot disallows it or reading fails. The work runs inside runCatching, and
 * ResultUtils2 turns its Result into Success or Failure. Each outcome becomes a MappedResult named
 * with the tag read from StringTable when the object is initialised.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.util.Base64
import java.nio.ByteBuffer

internal object CertificateDigest {

    private val tag = StringTable.PacketHolder.readTableEntry()

    @JvmStatic
    fun computeDigest(packageManager: ReflectionInvoker2, signals: SignalSnapshot): MappedResult<String> {

        // A false flag returns UnspecifiedError before any certificate is read.
        if (!signals.isThirdFlag) {
            return MappedResult.ErrorResult(
                name = tag,
                source = null,
                errorType = ErrorCodes.ErrorType.UnspecifiedError
            )
        }

        val result = runCatching {
            val certificates = packageManager.certificates
            // Each encoded certificate is preceded by its length prefix
            val encodedCerts = certificates.map { it.encoded }.flatMap {
                listOf(
                    NumberUtils.toLittleEndianBytes(it.size),
                    it
                )
            }
            // Two certificates of 300 and 500 bytes give 800 plus the sizes of their two prefixes,
            // so the buffer is sized to be filled exactly.
            val totalLength = encodedCerts.fold(0) { acc, byteArray -> acc + byteArray.size }
            val finalArray = ByteBuffer.allocate(totalLength).apply {
                encodedCerts.forEach { put(it) }
            }.array()

            Base64.encodeToString(finalArray, Base64.NO_WRAP)
        }

        return when (val taskResult = ResultUtils2.fromResult(result)) {
            is Success -> {
                val value = taskResult.value
                MappedResult.ValueResult(name = tag, value = value)
            }

            is Failure -> {
                val error = taskResult.payload
                // Any exception thrown inside runCatching ends up here and is reported as type
                // Other.
                MappedResult.ErrorResult(
                    name = tag,
                    source = null,
                    errorType = ErrorCodes.ErrorType.Other
                )
            }
        }
    }
}
