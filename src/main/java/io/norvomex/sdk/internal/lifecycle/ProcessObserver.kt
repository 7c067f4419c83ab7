/*
 * Persists pending metrics and buffered logs when the observed lifecycle owner stops. It first
 * makes sure the shared MetricsBatcher exists and saves each queue that has a saver. It then logs
 * a stop code. Only when logging is enabled and the buffer is dirty does it write the entries as
 * JSON through the persister.
 */
package io.norvomex.sdk.internal.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.torranor.poll.AppLogger
import org.torranor.poll.BatchAnalyser
import org.torranor.poll.ErrorCode
import org.torranor.poll.FeatureFlag
import org.torranor.poll.MetricsBatcher
import org.torranor.poll.PreferenceWriter
import org.torranor.poll.RemoteLog

internal class ProcessObserver: DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        // Save pending metrics
        if (MetricsBatcher.instance == null) {
            MetricsBatcher.instance = MetricsBatcher(Dispatchers.IO, BatchAnalyser())
        }
        val batcher = MetricsBatcher.instance!!
        for (queue in batcher.queues.values) {
            queue.saver?.save()
        }
        AppLogger.log(ErrorCode.PROCESS_STOPPED, null)

        // Save the logs once on stop
        val store = AppLogger.store
        if (FeatureFlag.instance.loggingEnabled) {
            val buffer = store.buffer
            // compareAndSet clears the flag atomically, so unchanged logs are not rewritten and
            // only one of two racing stops writes.
            if (buffer.dirty.flag.compareAndSet(true, false)) {
                val persister = buffer.persister
                if (persister != null) {
                    val json = Json.encodeToString(ListSerializer(RemoteLog.serializer()), buffer.entries)
                    PreferenceWriter.write(persister.preferences.storage, json, "LS-MS-K")
                }
            }
        }
    }
}
