/*
 * Compresses text as UTF-8 through a buffered writer into an in-memory gzip stream.
 */
package org.torranor.poll

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.zip.GZIPOutputStream

/** Compresses a string to a gzip byte array. */
object GzipCompressor {
    @Throws(IOException::class)
    fun gzipCompress(uncompressedData: String): ByteArray {
        // Empty input gives zero bytes, not an empty gzip stream.
        if (uncompressedData.isEmpty()) return ByteArray(0)
        val outputStream = ByteArrayOutputStream()
        GZIPOutputStream(outputStream).use { gzipOutputStream ->
            OutputStreamWriter(gzipOutputStream, Charsets.UTF_8).buffered().use { writer ->
                writer.write(uncompressedData)
            }
        }
        // Read after the streams close, so the gzip trailer is included.
        return outputStream.toByteArray()
    }
}
