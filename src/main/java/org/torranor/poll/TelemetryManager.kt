package org.torranor.poll

import io.norvomex.sdk.config.Config
import java.io.IOException
import javax.crypto.KeyGenerator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class TelemetryManager(
    val ioDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val loggerStorage: TokenStore,
    val analyser: LogLevelParser,
) {

    /**
     * Shared by every instance, so at most one upload runs per process unless uploaded is reset.
     */
    companion object {
        var uploaded: Boolean = false
        var requestInFlight: Boolean = false
        var activeConfig: Config? = null
    }

    private val sendLock = Mutex()

    suspend fun submitLogs(loggedLevel: LogLevel2) {

        // Already uploaded once? Skip.
        if (uploaded) return

        // If we don't have the minimum keys, only the first two log levels go on.
        if (loggerStorage.keys.size < 24) {
            // With fewer than 24 stored keys, only the first two LogLevel2 values (ordinal 0 or 1)
            // go on.
            if (loggedLevel.ordinal != 0 && loggedLevel.ordinal != 1) {
                return
            }
        }

        // The check above skips locking in the common case and is repeated under the lock.
        sendLock.lock()
        try {
            // Double-check after lock
            if (uploaded) return
            val tokenCandidate = SecondSource.current.token
            val currentLevel = LogLevelParser.parseLevel(tokenCandidate) ?: return

            // Flag + random roll => only if below threshold
            val withinThreshold =
                FeatureFlag.telemetry.enabled && (1..SettingThree.instance.range).random() <= SettingThree.instance.threshold()

            // The roll is 1..range inclusive, e.g. range 100 and threshold 5 pass about 5% of
            // calls. A failed roll or no ready key clears the stored keys.
            if (withinThreshold && loggerStorage.keys.any { it.logLevel <= currentLevel }) {
                // We found a ready key => do the upload
                uploaded = true
                uploadEncryptedLogs()
            } else {
                // Otherwise clear the stored keys
                loggerStorage.clearKeys()
            }
        } finally {
            sendLock.unlock()
        }
    }

    /**
     * Synchronized so two payloads are never built at once; the send itself runs later on
     * ioDispatcher.
     */
    @Synchronized
    fun uploadEncryptedLogs() {

        // 1) Generate a new AES key
        val keygen = KeyGenerator.getInstance("AES")
        // A fresh 256-bit AES key is made for every upload.
        keygen.init(256)
        val aesKey = keygen.generateKey()

        // 2) Build the encrypted payload
        val encryptedPayload: String? = loggerStorage.buildEncryptedPayload(aesKey)

        if (encryptedPayload == null) {
            // Mark not uploaded anymore if we're skipping
            uploaded = false
            return
        }

        val responseBytes = try {
            gzipCompress(encryptedPayload)
        } catch (e: IOException) {
            logger.log(ErrorCode.GenericLog, "gzip error")
            // uploaded stays true on a gzip failure, so no further upload is tried in this
            // process.
            return
        }

        CoroutineScope(ioDispatcher).launch {
            sendEncryptedLogs(this@TelemetryManager, responseBytes)
        }
    }
}
