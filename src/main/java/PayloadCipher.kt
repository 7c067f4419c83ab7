/*
 * Frames bytes into a salted, padded, XOR-masked packet and reads such packets back. decrypt
 * optionally runs the input through transform, then pack writes the packet with a fresh random
 * salt, padding and key on every call. encrypt undoes the salt and the mask and, when the header
 * marks the payload as transformed, passes it to decoder. No state is kept between calls; the
 * header carries everything needed to unpack.
 */
package com.zalmeza.android.fpjs_pro_internal

import kotlin.random.Random
import kotlin.random.nextUInt

/**
 * Packs a payload behind a random salt, random padding and a random 7-byte XOR key,
 * optionally transforming it first, and unpacks such packets again.
 */
internal class PayloadCipher(
    private val transform: Transform,
    private val decoder: ResponseDecoder,
    private val encrypted: Boolean,
) : ByteCipher {

    override fun decrypt(bytes: ByteArray): ByteArray {
        val decrypted = if (encrypted) ResultUtils.valueOrNull(transform.transform(bytes)) else bytes
        return decrypted?.pack(encrypted) ?: byteArrayOf()
    }

    // Layout: salt, 3 + salt, (10 or 7) + salt, padding size + salt, padding, key, xor-ed payload
    private fun ByteArray.pack(encrypted: Boolean): ByteArray {
        val keySalt = randomByte()
        // Always 0..126, since randomByte never exceeds 126.
        val packSize = randomByte() % 128
        val buffer = ByteArray(11 + packSize + this.size).apply {
            var offset = 0
            this[offset] = keySalt
            this[++offset] = keySalt.addBytes(3)
            this[++offset] = keySalt.addBytes((if (encrypted) 10 else 7).toByte())
            this[++offset] = keySalt.addBytes(packSize.toByte())
        }
        // Example: salt 5, packSize 20, encrypted, gives header 5, 8, 15, 25; the key sits at
        // 24..30 and the payload starts at 31.
        var index = 4

        val pack = Random.nextBytes(packSize)
        for (i in pack.indices) buffer[index + i] = pack[i]
        index += pack.size
        val key = randomKey()
        for (i in key.indices) buffer[index + i] = key[i]
        index += key.size
        // The key repeats every 7 bytes.
        for (i in this.indices) buffer[index + i] =
            (this[i].toUByte() xor key[i % key.size].toUByte()).toByte()
        return buffer
    }

    override fun encrypt(bytes: ByteArray): ByteArray {
        // Reads bytes[1] and bytes[2] unconditionally, so input shorter than 3 bytes throws.
        val keySalt = bytes[0]
        fun Byte.byte() = subBytes(keySalt)
        val subBytes1 = bytes[1].byte()
        val subBytes2 = bytes[2].byte()
        // A header that fails this check yields an empty array.
        val buffer = if (subBytes1 == 3 && listOf(7, 10).contains(subBytes2)) {
            val packSize = bytes[3].byte()
            val key = bytes.copyOfRange(4 + packSize, 11 + packSize)
            ByteArray(bytes.size - 11 - packSize).apply {
                for (i in this.indices) {
                    this[i] = (bytes[11 + packSize + i].toUByte() xor key[i % key.size].toUByte()).toByte()
                }
            }.run { this to (subBytes2 == 10) }
        } else byteArrayOf() to false
        val (unpacked, isEncrypted) = buffer
        if (unpacked.isEmpty()) return unpacked
        // Marker 7 means the payload was packed untransformed.
        if (!isEncrypted) return unpacked
        return ResultUtils.valueOrDefault(decoder.decode(unpacked), byteArrayOf())
    }

    private fun Byte.addBytes(other: Byte) = ((this.toUByte()+ other.toUByte()).toByte())
    /**
     * Wraps modulo 256: salt 120 with packSize 126 stores 246, and 246 minus 120 gives 126.
     */
    private fun Byte.subBytes(other: Byte) = (this.toUByte() - other.toUByte()).toByte().toUByte().toInt()

    private fun randomKey(): ByteArray = Random.nextBytes(7)
    private fun randomByte(): Byte = Random.nextUInt(127u).toByte()

    companion object
}
