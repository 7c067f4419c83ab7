package io.norvomex.sdk

import android.content.Context

import io.norvomex.sdk.config.Config
import io.norvomex.sdk.logger.LocalLogger
import io.norvomex.sdk.logger.LoggerHandler

import java.net.HttpURLConnection
import java.util.concurrent.CountDownLatch

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.sdk.internal.LogEvent
import org.sdk.internal.LogTypes
import org.sdk.internal.ResponseParser
import org.sdk.internal.ShieldCore
import org.sdk.internal.ShieldStore
import org.sdk.internal.describe
import org.sdk.internal.dispatcher
import org.sdk.internal.execute
import org.sdk.internal.isInitialized
import org.sdk.internal.log
import org.sdk.internal.logError
import org.sdk.internal.logErrorAndThrow
import org.sdk.internal.logger
import org.sdk.internal.timeUnit

/**
 * NorvoMex is a singleton object that provides access to the ShieldCore methods and logic.
 * The SDK must first be initialized before using the NorvoMex object and its functions.
 */
@Suppress("unused")
object NorvoMex {

  /**
   * Set only by initShield and cleared by dispose. Null means no shield has been built yet, or it
   * was disposed.
   */
  @Volatile
  internal var sdkNorvoMex: ShieldCore? = null
  /**
   * initShield releases this once a shield is assigned. dispose replaces it with an unreleased
   * latch.
   */
  @Volatile
  private var awaitInternalShield = CountDownLatch(1)

  /**
   * Passes the response status code and headers to the internal shield for checking.
   * @param statusCode response code
   * @param headers response headers
   *
   */
  @JvmStatic
  fun checkResponse(statusCode: Int, headers: Map<String, String>) {
    try {
      logger.log(LogEvent.CheckResponse)
      getInternalNorvoMex().checkResponse(statusCode, headers)
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.CheckResponseException)
    }
  }

  /**
   * Disposes the current internal shield and resets the initialization latch.
   *
   */
  @JvmStatic
  fun dispose() {
    try {
      sdkNorvoMex?.dispose()
      sdkNorvoMex = null
      // A fresh latch makes later callers block until the next initShield instead of passing a
      // latch released for the old shield.
      awaitInternalShield = CountDownLatch(1)
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.DisposeException)
    }
  }

  /**
   * Requests the headers for the URL using the GET method.
   * @param url URL string
   * @param headersCallback callback to perform appropriate actions based on the getHeaders() call success or failure
   *
   */
  @JvmStatic
  @JvmOverloads
  fun getHeaders(url: String, headersCallback: HeadersCallback) {
    getHeaders("GET", url, headersCallback)
  }

  /**
   * Takes in a [Context] as a parameter and creates a [NorvoMex] instance using the provided context or returns an existing instance if one is already created.
   * @param ctx the application context (required)
   * @return NorvoMex
   */
  @Deprecated("No longer required to access functions in NorvoMex.", ReplaceWith("NorvoMex"))
  @JvmStatic
  fun getInstance(ctx: Context): NorvoMex = getInstance(ctx, Priority.LOW)

  /**
   * The fast path returns the current shield without touching the latch.
   */
  private fun getInternalNorvoMex(): ShieldCore = when (val shield = sdkNorvoMex) {
    null -> getInternalShieldWhenNull()
    else -> shield
  }

  private fun getInternalShieldWhenNull(): ShieldCore {
    // If init was never called, this fails at once instead of waiting on the latch.
    if (!isInitialized) {
      logger.log(LogEvent.NotInitialized)
      throw InitializeException("Mobile Shield Not Initialized.")
    }
    // init builds the shield on the dispatcher, so a call made right after init can arrive first.
    // This waits up to 1000 units of timeUnit. The await result is ignored, and the null check
    // below decides.
    awaitInternalShield.await(1000L, timeUnit)
    val shield = sdkNorvoMex
    // The shield is still null after the wait, e.g. the dispatcher task has not run yet or dispose
    // ran in between.
    if (shield == null) {
      logger.log(LogEvent.NotInitialized)
      throw InitializeException("Mobile Shield Not Initialized.")
    }
    return shield
  }

  /**
   * Initializes the SDK with the default [Priority.LOW].
   *
   * * @param userAgent the user agent for the application to identify the app’s unique version (required)
   * * @param listener is a callback passed in to start the fetching of headers (optional)
   * * @param listConfigs an unlimited number of configs to create a NorvoMex instance
   *
   */
  @JvmStatic
  @JvmOverloads
  fun init(context: Context, userAgent: String, listener: NorvoMexReadinessListener?, vararg listConfigs: Config) {
      init(context, userAgent, listener, Priority.LOW, *listConfigs)
  }

  /**
   * Initializes the local logger with the supplied [loggerHandler] and [logType].
   * @param loggerHandler is the [LoggerHandler] that can be implemented by the user to handle logs
   * @param logType the logging level of this logger (required)
   *
   */
  @JvmStatic
  fun logger(loggerHandler: LoggerHandler?, logType: Int) {
    try {
      LocalLogger.init(loggerHandler, logType)
      logger.log(LogEvent.SetLogger, LogTypes.describe(logType))
    } catch (e: Exception) {
      // Logger setup errors are only logged, never rethrown.
      logger.log(LogEvent.SetLoggerException, e.describe())
    }
  }

  /**
   * Returns the [Interceptor] of the internal shield.
   *
   */
  @JvmStatic
  fun obtainInterceptor(): Interceptor? = try {
    getInternalNorvoMex().obtainInterceptor(null)
  } catch (e: Exception) {
    e.logErrorAndThrow(LogEvent.ObtainInterceptorException)
  }

  /**
   * Updates the internal shield with the user agent and configs provided.
   *
   * * @param userAgent the user agent for the application to identify the app’s unique version (required)
   * * @param listConfigs an unlimited number of configs to create a NorvoMex instance
   */
  @JvmStatic
  fun update(userAgent: String, vararg listConfigs: Config) {
    try {
      logger.log(LogEvent.Update)
      getInternalNorvoMex().update(userAgent, *listConfigs)
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.UpdateException)
    }
  }

  /**
   * The shield is resolved on every access, so this can throw InitializeException like the other
   * calls.
   */
  val store: ShieldStore
    get() = getInternalNorvoMex().store as ShieldStore

  /**
   * Disposes any existing instance and creates a new [ShieldCore] with the given priority.
   */
  internal fun initShield(ctx: Context, priority: Priority, getInstanceCall: Boolean) {
    // Disposing first releases any earlier shield and installs a fresh latch before the new shield
    // is assigned.
    val earlierLatch = awaitInternalShield
    dispose()
    sdkNorvoMex = ShieldCore(ctx.applicationContext, priority, getInstanceCall)
    // The latch is released only after the assignment, so waiting callers read the new shield.
    awaitInternalShield.countDown()
    earlierLatch.countDown()
  }

  /**
   * @return True if the internal shield is ready for all domains, false otherwise or on error.
   */
  fun isReadyForAllDomains(): Boolean = try {
    logger.log(LogEvent.IsReadyForAllDomains)
    getInternalNorvoMex().isReadyForAllDomains()
  } catch (e: Exception) {
    // Errors collapse to false, so a caller cannot tell "not ready" from a failure.
    logger.log(LogEvent.IsReadyForAllDomainsException, e.describe())
    false
  }

  /**
   * @return True if the internal shield is ready for the domain, false otherwise or on error.
   */
  fun isReadyForDomain(domainname: String): Boolean = try {
    logger.log(LogEvent.IsReadyForDomain, "domain: $domainname")
    getInternalNorvoMex().isReadyForDomain(domainname)
  } catch (e: Exception) {
    e.logError(LogEvent.IsReadyForDomainException)
    false
  }

  /**
   * Merges the user headers with the headers of the domain.
   */
  fun mergeHeaders(domainname: String, userHeader: Map<String, String>): Map<String, String> = try {
    logger.log(LogEvent.MergeHeaders, "domain: $domainname")
    getInternalNorvoMex().mergeHeaders(domainname, userHeader)
  } catch (e: Exception) {
    e.logErrorAndThrow(LogEvent.MergeHeadersException)
  }

  /**
   * Not used; always returns false.
   */
  @JvmStatic
  @Deprecated("Do not use - this method is intended for internal use.")
  fun isValid(originalRequest: Request): Boolean {
    return false
  }

  /**
   * Not used; does nothing.
   */
  @Deprecated("Do not use - this method is intended for internal use.")
  fun parseResponse(response: Response) {
  }

  /**
   * Protects the given URLConnection through the internal shield.
   * On error, the error description is passed to [callback].
   *
   * @param urlConnection an already created URLConnection
   * @param callback callback to notify state of current data collection
   *
   */
  fun protect(urlConnection: HttpURLConnection, callback: ClientCallback) {
    try {
      logger.log(LogEvent.Protect)
      getInternalNorvoMex().protect(urlConnection, callback)
    } catch (err: Exception) {
      // Errors are reported through callback.onError instead of being thrown.
      logger.log(LogEvent.ProtectException, err.describe())
      callback.onError(err.describe())
    }
  }

  /**
   * Takes in a [Context] and [Priority] as a parameter and creates a [NorvoMex] instance using the provided context or returns an existing instance if one is already created.
   * @param ctx the application context (required)
   * @param priority the priority level for internal requests
   * @return NorvoMex
   */
  @Deprecated("No longer required to access functions in NorvoMex.", ReplaceWith("NorvoMex"))
  @JvmStatic
  fun getInstance(ctx: Context, priority: Priority): NorvoMex {
    try {
      // An existing shield is kept as it is, even when a different priority is passed.
      if (sdkNorvoMex == null) {
        initShield(ctx, priority, getInstanceCall = true)
      }
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.GetInstanceException)
    }
    return this
  }

  /**
   * Initializes the SDK with the default [Priority.LOW].
   * @param context the application context (required)
   *
   * * @param userAgent the user agent for the application to identify the app’s unique version (required)
   * * @param listConfigs an unlimited number of configs to create a NorvoMex instance
   */
  @JvmStatic
  fun init(context: Context, userAgent: String, vararg listConfigs: Config) {
    init(context, userAgent, Priority.LOW, *listConfigs)
  }

  /**
   * @return headers of the given domain.
   */
  @Deprecated(
      "Use updated getHeaders function: getHeaders(headersCallback)",
      replaceWith = ReplaceWith("NorvoMex.getHeaders(headersCallback)", "io.norvomex.sdk.NorvoMex.getHeaders")
  )
  fun getHeaders(domainname: String): Map<String, String> = try {
    logger.log(LogEvent.GetHeaders, "(Deprecated) domain: $domainname")
    getInternalNorvoMex().getHeaders(domainname)
  } catch (e: Exception) {
    e.logErrorAndThrow(LogEvent.GetHeadersException)
  }

  /**
   * Parses the response of the given URLConnection and saves it in the store.
   *
   */
  fun parseResponse(urlConnection: HttpURLConnection) {
    try {
      logger.log(LogEvent.ParseResponse)
      val internalNorvoMex = getInternalNorvoMex()
      // The store is passed in and also receives the result, so both calls use the same shield.
      val response = ResponseParser.parse(urlConnection, internalNorvoMex.store)
      internalNorvoMex.store.saveResponse(response)
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.ProtectException)
    }
  }

  /**
   * Initializes the internal shield on the SDK dispatcher.
   *
   * @param userAgent user agent
   * @param norvoMexReadinessListener callback notified about readiness (optional)
   * @param listConfigs configurations list to create a NorvoMex instance (required)
   *
   */
  @JvmStatic
  @Deprecated(
      "Use updated init function: init(context, userAgent, norvoMexReadinessListener, priority, listConfigs)",
      replaceWith = ReplaceWith("NorvoMex.init(context, userAgent, norvoMexReadinessListener, priority, listConfigs)", "io.norvomex.sdk.NorvoMex.init")
  )
  fun init(userAgent: String, norvoMexReadinessListener: NorvoMexReadinessListener?, vararg listConfigs: Config): Unit {
    // Empty when there is no listener, so the log line mentions a listener only when one is
    // attached.
    val listener = if (norvoMexReadinessListener == null) "" else "and listener attached"
    try {
      logger.log(LogEvent.MSInit, "(Deprecated) Initializing; $listener")
      // The work runs later on the dispatcher. This try covers only the scheduling, not errors
      // thrown inside the task.
      dispatcher.execute {
        // The shield is resolved inside the task, so the latch wait happens on the dispatcher
        // thread.
        getInternalNorvoMex().init(userAgent, norvoMexReadinessListener, *listConfigs)
      }
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.InitException)
    }
  }

  /**
   * Returns the [Interceptor] of the internal shield, using the given time in milliseconds.
   *
   */
  @JvmStatic
  fun obtainInterceptor(timeMs: Int): Interceptor? = try {
    getInternalNorvoMex().obtainInterceptor(timeMs)
  } catch (e: Exception) {
    e.logErrorAndThrow(LogEvent.ObtainInterceptorException)
  }

  /**
   * Requests the headers through the internal shield.
   * An [InitializeException] is rethrown; any other error is reported through onFailure().
   * @param headersCallback callback to perform appropriate actions based on the getHeaders() call success or failure
   *
   */
  @JvmStatic
  fun getHeaders(headersCallback: HeadersCallback) {
    try {
      logger.log(LogEvent.GetHeaders)
      getInternalNorvoMex().getHeaders(headersCallback)
    } catch (e: InitializeException) {
      logger.log(LogEvent.GetHeadersException, e.describe())
      throw e
    } catch (e: Exception) {
      logger.log(LogEvent.GetHeadersException, e.describe())
      headersCallback.onFailure(RequestHeaderReason(3))
    }
  }

  /**
   * Initializes the SDK: on the SDK dispatcher, a new internal shield is created with the provided priority
   * and then initialized.
   * @param context the application context (required)
   * @param priority the priority level for internal requests
   *
   * * @param userAgent the user agent for the application to identify the app’s unique version (required)
   * * @param norvoMexReadinessListener is a callback passed in to start the fetching of headers (optional)
   * * @param listConfigs an unlimited number of configs to create a NorvoMex instance
   */
  @JvmStatic
  @JvmOverloads
  fun init(
    context: Context,
    userAgent: String,
    norvoMexReadinessListener: NorvoMexReadinessListener?,
    priority: Priority,
    vararg listConfigs: Config
  ) {
    val listener = if (norvoMexReadinessListener == null) "" else "and listener attached"
    try {
      logger.log(LogEvent.MSInit, "Initializing; Priority $priority $listener")
      dispatcher.execute {
        // The shield is created before core init within the same task, so the nested init finds it
        // without waiting on the latch.
        initShield(context, priority, false)
        // This is the userAgent overload, which posts the core init as a further dispatcher task.
        init(userAgent, norvoMexReadinessListener, *listConfigs)
      }
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.InitException)
    }
  }

  /**
   * Initializes the internal shield without a readiness listener.
   *
   * @param userAgent user agent
   * @param listConfigs configurations list to create a NorvoMex instance (required)
   *
   */
  @JvmStatic
  @Deprecated(
      "Use updated init function: init(context, userAgent, priority, listConfigs)",
      replaceWith = ReplaceWith("NorvoMex.init(context, userAgent, priority, listConfigs)", "io.norvomex.sdk.NorvoMex.init")
  )
  fun init(userAgent: String, vararg listConfigs: Config) {
    try {
      logger.log(LogEvent.MSInit, "(Deprecated) Initializing")
      // Delegates with no readiness listener.
      init(userAgent, null, *listConfigs)
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.InitException)
    }
  }

  /**
   * Initializes the SDK with the provided priority and without a readiness listener.
   * @param context the application context (required)
   * @param priority the priority level for internal requests
   *
   * * @param userAgent the user agent for the application to identify the app’s unique version (required)
   * * @param listConfigs an unlimited number of configs to create a NorvoMex instance
   */
  @JvmStatic
  fun init(context: Context, userAgent: String, priority: Priority, vararg listConfigs: Config) {
    try {
      logger.log(LogEvent.MSInit, "Initializing; Priority $priority")
      // Delegates with no readiness listener and the given priority.
      init(context, userAgent, null, priority, *listConfigs)
    } catch (e: Exception) {
      e.logErrorAndThrow(LogEvent.InitException)
    }
  }

  /**
   * Requests the headers for the supplied method and url.
   * An [InitializeException] is rethrown; any other error is reported through onFailure().
   * @param method HTTP Request Method
   * @param url URL string
   * @param headersCallback callback to perform any actions based on the headers returned
   *
   */
  @JvmStatic
  fun getHeaders(method: String, url: String, headersCallback: HeadersCallback) {
    try {
      logger.log(LogEvent.GetHeaders, "method: $method, url: $url")
      getInternalNorvoMex().getHeaders(method, url, headersCallback)
    } catch (e: InitializeException) {
      // As with the callback-only overload, an initialization failure is rethrown rather than sent
      // to the callback.
      e.logErrorAndThrow(LogEvent.GetHeadersException)
    } catch (e: Exception) {
      e.logError(LogEvent.GetHeadersException)
      headersCallback.onFailure(RequestHeaderReason(3))
    }
  }

  /**
   * @return the internal [ShieldCore] instance
   */
  fun getNorvoMex(): ShieldCore = getInternalNorvoMex()
}
