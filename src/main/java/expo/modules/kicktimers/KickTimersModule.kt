/*
 * Provides JavaScript with setInterval and clearInterval, running each repeating timer as a
 * coroutine on Dispatchers.Default. Timers are stored by their string ID in a concurrent map, and
 * each tick sends an onInterval event carrying that ID.
 */
package expo.modules.kicktimers

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class KickTimersModule : Module() {
    val intervals: MutableMap<String, Job> = ConcurrentHashMap()

    override fun definition() = ModuleDefinition {
        Name("KickTimers")

        Events("onInterval")

        // Cancels every running timer when the module is destroyed.
        OnDestroy {
            intervals.values.forEach { it.cancel() }
            intervals.clear()
        }

        Function("setInterval") { intervalID: String, interval: Int ->
            if(intervals.containsKey(intervalID))
                intervals[intervalID]?.cancel()

            intervals[intervalID] = CoroutineScope(Dispatchers.Default).launch {
                // The interval is in milliseconds, and the first event comes after one full
                // period: with 1000, events arrive at about 1 s, 2 s, and so on.
                delay(interval.toLong())

                while (true){
                    // The loop stops once clearInterval has removed the ID from the map.
                    if(!intervals.containsKey(intervalID))
                        break
                    sendEvent("onInterval", mapOf("intervalId" to intervalID))
                    delay(interval.toLong())
                }
            }

            intervals[intervalID]?.start()
        }

        Function("clearInterval") { intervalId: String ->
            if(intervals.containsKey(intervalId)){
                intervals[intervalId]?.cancel()
                intervals.remove(intervalId)
            }
        }
    }
}
