// Stand-in for the request-protection vendor's closed core (org.sdk.internal): the log events,
// logger, error helpers and dispatcher that io.norvomex calls.
package org.sdk.internal

import io.norvomex.sdk.logger.LocalLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

enum class LogEvent {
  CheckResponse, CheckResponseException, DisposeException, NotInitialized, SetLogger, SetLoggerException,
  ObtainInterceptorException, Update, UpdateException, IsReadyForAllDomains, IsReadyForAllDomainsException,
  IsReadyForDomain, IsReadyForDomainException, MergeHeaders, MergeHeadersException, Protect, ProtectException,
  GetInstanceException, GetHeaders, GetHeadersException, ParseResponse, MSInit, InitException;

  /** Exceptions log as errors (2), the rest as info (8); the codes follow the order above. */
  val level: Int get() = if (name.endsWith("Exception")) 2 else 8
  val code: Long get() = 20000L + ordinal
}

object LogTypes {
  fun describe(logType: Int): String =
    mapOf(2 to "ERROR", 4 to "WARNING", 8 to "INFO", 16 to "VERBOSE").filterKeys { logType and it != 0 }.values.joinToString("|")
}

/** The core's logger: its events go to the SDK's LocalLogger. */
class Logger

val logger = Logger()

fun Logger.log(event: LogEvent, message: String? = null) = LocalLogger.log(event.level, event.code, message)

fun Throwable.describe(): String = "${javaClass.simpleName}: $message"

fun Exception.logError(event: LogEvent) = logger.log(event, describe())

fun Exception.logErrorAndThrow(event: LogEvent): Nothing {
  logError(event)
  throw this
}

/** The core's one worker thread: init and its work run on it in turn. */
class Dispatcher {
  @Volatile internal var used = false
  internal val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "shield").apply { isDaemon = true } }
}

val dispatcher = Dispatcher()

fun Dispatcher.execute(task: () -> Unit) {
  used = true
  executor.execute(task)
}

/** The SDK counts as initialised once init has put its work on the dispatcher. */
val isInitialized: Boolean get() = dispatcher.used

val timeUnit: TimeUnit = TimeUnit.MILLISECONDS
