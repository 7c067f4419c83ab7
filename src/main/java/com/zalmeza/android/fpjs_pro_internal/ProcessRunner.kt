/*
 * Runs an external command with a one-second limit and returns its stdout as an Outcome.
 * runCommand starts the process, drains stdout through a FutureTask and stderr on separate
 * threads, polls for exit with waitForExit, then reads the collected output. Any thrown error,
 * timeout or nonzero exit becomes a Failure through ResultUtils2.fromResult.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.min

internal object ProcessRunner {
    fun runCommand(commandParts: List<String>): Outcome<String, Throwable> {
        return runCatching {
            val rt = Runtime.getRuntime()
            val proc = rt.exec(commandParts.toTypedArray())

            val stdoutTask = FutureTask<String> { readOutput(proc) }
            // Each stream is drained on its own thread so that a full pipe buffer cannot stall the
            // process before it exits.
            Thread(stdoutTask).start()

            Thread { readErrorStream(proc) }.start()

            val didExit = waitForExit(proc, 1000, TimeUnit.MILLISECONDS)
            if (!didExit) {
                proc.destroy()
                throw TimeoutException()
            }
            if (proc.exitValue() != 0) {
                throw Exception()
            }
            stdoutTask.get()
        }.let(ResultUtils2::fromResult)
    }

    private fun waitForExit(process: Process, timeout: Long, unit: TimeUnit): Boolean {
        val startNanos = System.nanoTime()
        var remainingNanos = unit.toNanos(timeout)
        while (true) {
            try {
                process.exitValue()
                return true
            } catch (ignore: IllegalThreadStateException) {
                if (remainingNanos > 0) {
                    // Sleeps for the remaining time plus 1 ms, capped at 5 ms; with 2,000,000 ns
                    // left that is min(2 + 1, 5) = 3 ms.
                    Thread.sleep(min(TimeUnit.NANOSECONDS.toMillis(remainingNanos) + 1, 5))
                }
            }
            remainingNanos = unit.toNanos(timeout) - (System.nanoTime() - startNanos)

            if (remainingNanos <= 0) {
                return false
            }
        }
    }

    private fun readOutput(process: Process): String {
        return process.inputStream.use { stream ->
            String(stream.readBytes())
        }
    }

    private fun readErrorStream(process: Process): Result<ByteArray> {
        return runCatching {
            process.errorStream.use { stream ->
                stream.readBytes()
            }
        }
    }
}
