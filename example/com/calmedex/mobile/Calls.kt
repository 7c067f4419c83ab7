// The example that does the JavaScript side's part: it runs the app's modules through the host
// stand-ins as JavaScript would, from lines of JSON, and prints each result, rejection and event.
package com.calmedex.mobile

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidkeystore.AndroidKeyStoreProvider
import com.calmedex.streaming.TokenProvider
import com.facebook.react.ReactModuleHost
import com.amazonaws.ivs.cdn.StreamServer
import com.mux.stats.collector.MuxCollector
import expo.modules.kotlin.ModuleHost
import expo.modules.kotlin.Promise
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import servers.AdInsertionServer
import servers.AnalyticsServer
import servers.IdentificationServer

class Calls(val app: MainApplication, val activity: MainActivity?, private val out: (String) -> Unit = ::println) {
  val events = mutableListOf<Triple<String, String, Map<String, Any?>?>>()

  init {
    // The phone stand-in supports picture-in-picture.
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
    // Its network is up and reaches the internet (validated).
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
  }

  val expo = ModuleHost(app, { activity }, app.expoModules) { module, name, body ->
    synchronized(events) { events += Triple(module, name, body) }
    out("event $module.$name ${json(body)}")
  }

  val react = ReactModuleHost(app, app::reactModules)

  init {
    AndroidKeyStoreProvider.install()
  }

  /** The local replacement servers that a `{"serve":NAME, ...}` line starts, by NAME; closed at the end. */
  private val servers = mapOf<String, (Map<String, Any?>) -> AutoCloseable>(
    // The billing stand-in's store: its catalogue file (README).
    "billing" to { o -> System.setProperty("billing.catalogue", o["catalogue"] as String); AutoCloseable { System.clearProperty("billing.catalogue") } },
    "centrifugo" to { o ->
      centrifugo.CentrifugoServer((o["port"] as? Number)?.toInt() ?: 0, (o["publications"] as String?)?.let(::File), o["refuse"] as String?,
        (o["serverSubs"] as List<String>?).orEmpty(), out)
    },
    "mux" to { opts -> MuxCollector((opts["port"] as? Number)?.toInt() ?: 0, out).also { out("mux on https://${it.domain}") } },
    "streams" to { opts -> StreamServer(java.io.File(opts["dir"] as String), (opts["port"] as? Number)?.toInt() ?: 0).also { out("streams on ${it.url}") } },
    "adserver" to { o -> AdInsertionServer((o["port"] as? Number)?.toInt() ?: 0, java.io.File(o["avails"] as String), out) },
    "analytics" to { o ->
      AnalyticsServer((o["port"] as? Number)?.toInt() ?: 0, java.io.File(o["config"] as String), (o["threshold"] as? Number)?.toDouble(), out).also { s ->
        (o["fail"] as? Map<*, *>)?.let { s.failNext(it["path"] as String, (it["status"] as Number).toInt(), (it["times"] as? Number)?.toInt() ?: 1) }
        System.setProperty(io.pritenix.sdk.Config.API_URL_PROPERTY, s.url)
      }
    },
    // The identification client reads its region's endpoint from "fingerprint.endpoint" (README).
    "fingerprint" to { o ->
      IdentificationServer((o["port"] as? Number)?.toInt() ?: 0, o["apiKey"] as String, (o["delay"] as? Number)?.toLong() ?: 0, out)
        .also { System.setProperty("fingerprint.endpoint", it.url) }
    },
  )
  private val running = mutableListOf<AutoCloseable>()

  fun close() {
    running.forEach { it.close() }
    expo.destroy()
    react.destroy()
    services.values.forEach { it.destroy() }
    services.clear()
  }

  /** What a call answered: the value, or the rejection's code and message. */
  class Answer(val value: Any?, val code: String? = null, val message: String? = null) {
    override fun toString() = if (code != null) "!! $code: $message" else "-> ${json(value)}"
  }

  /** Runs one line of a calls file. */
  fun line(text: String) {
    if (text.isBlank()) return
    val line = map(JSONObject(text))
    val args = (line["args"] as? List<Any?>) ?: emptyList()
    when {
      line.containsKey("serve") -> running += servers.getValue(line["serve"] as String)(line).also { out("serving ${line["serve"]}") }
      line.containsKey("property") -> line["property"].toString().let { if (line["value"] == null) System.clearProperty(it) else System.setProperty(it, line["value"].toString()) }
      line.containsKey("secure") -> Settings.Secure.putString(app.contentResolver, line["secure"] as String, line["value"] as String?)
      line.containsKey("prefs") -> app.getSharedPreferences(line["prefs"] as String, 0).edit().apply {
        (line["values"] as Map<String, Any?>).forEach { (key, v) ->
          when (v) {
            null -> remove(key)
            is String -> putString(key, v)
            is Boolean -> putBoolean(key, v)
            is Int -> putInt(key, v)
            is Long -> putLong(key, v)
            else -> putFloat(key, (v as Number).toFloat())
          }
        }
      }.commit()
      line.containsKey("tokenProvider") ->
        Robolectric.setupContentProvider(TokenProvider::class.java, TokenProvider.AUTHORITY).token = line["tokenProvider"] as String?
      line.containsKey("wait") -> waitFor((line["wait"] as Number).toLong())
      line["pip"] == "dismiss" -> ReflectionHelpers.setField(shadowOf(activity!!), "isInPictureInPictureMode", false).also { waitFor(0); out("pip dismissed") }
      line.containsKey("activity") -> ReflectionHelpers.getField<ActivityController<*>>(shadowOf(activity!!), "controller")
        .apply { if (line["activity"] == "stop") pause().stop() else restart().resume() }.also { waitFor(0); out("activity ${line["activity"]}") }
      line.containsKey("broadcast") -> app.sendBroadcast(Intent(line["broadcast"] as String)).also { waitFor(0); out("broadcast ${line["broadcast"]}") }
      line["constants"] == true -> out("${line["module"]}.constants -> ${json(expo.constants(line["module"] as String))}")
      line.containsKey("observe") -> expo.startObserving(line["module"] as String, line["observe"] as String)
      line["remove"] == true -> expo.removeView(line["view"] as String).also { waitFor(0); out("${line["view"]} removed") }
      line.containsKey("props") -> {
        expo.view(line["view"] as String, line["id"] as String, line["props"] as Map<String, Any?>)
        waitFor(0)
        out("${line["id"]}.props set")
      }
      line.containsKey("view") -> out("${line["view"]}.${line["call"]} ${settle { expo.callView(line["view"] as String, line["call"] as String, args, it) }}")
      else -> {
        val start = System.currentTimeMillis()
        val answer = call(line["module"] as String, line["call"] as String, *args.toTypedArray())
        out("${line["module"]}.${line["call"]} $answer (${System.currentTimeMillis() - start} ms)")
      }
    }
  }

  fun call(module: String, function: String, vararg args: Any?) = settle { promise ->
    if (react.has(module)) react.call(module, function, args.toList(), promise::resolve) { code, message -> promise.reject(code, message, null) }
    else expo.call(module, function, args.toList(), promise)
  }

  /** Calls through the host with a promise and lets the app run until the promise is settled. */
  fun settle(timeoutMs: Long = 20_000, start: (Promise) -> Unit): Answer {
    var answer: Answer? = null
    val promise = object : Promise {
      override fun resolve(value: Any?) {
        answer = answer ?: Answer(value)
      }

      override fun reject(code: String, message: String?, cause: Throwable?) {
        answer = answer ?: Answer(null, code, message)
      }
    }
    try {
      start(promise)
    } catch (e: expo.modules.kotlin.exception.CodedException) {
      promise.reject(e)
    }
    val end = System.currentTimeMillis() + timeoutMs
    while (answer == null && System.currentTimeMillis() < end) waitFor(5)
    return answer ?: Answer(null, "TIMEOUT", "no answer in $timeoutMs ms")
  }

  /** Lets the main looper and background work run for [ms] milliseconds. */
  fun waitFor(ms: Long) {
    val end = System.currentTimeMillis() + ms
    do {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
      runServices()
      followPip()
      Thread.sleep(5)
    } while (System.currentTimeMillis() < end)
  }

  /** The services running, by class name: the phone stand-in runs those the app starts, until stopped. */
  val services = mutableMapOf<String, ServiceController<Service>>()

  private var pip = false

  /** The phone stand-in tells the activity when it enters or leaves picture-in-picture, as the system does. */
  private fun followPip() {
    val activity = activity ?: return
    if (activity.isInPictureInPictureMode == pip) return
    pip = !pip
    activity.onPictureInPictureModeChanged(pip, activity.resources.configuration)
  }

  private fun runServices() {
    while (true) {
      val name = shadowOf(app).nextStoppedService?.component?.className ?: break
      services.remove(name)?.destroy()?.also { out("service ${name.substringAfterLast('.')} stopped") }
    }
    while (true) {
      val intent = shadowOf(app).nextStartedService ?: break
      val name = intent.component?.className ?: continue
      @Suppress("UNCHECKED_CAST")
      val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name, true, app.classLoader) as Class<Service>, intent).create() }
      val notification = shadowOf(service.withIntent(intent).startCommand(0, 0).get()).lastForegroundNotification
      out("service ${name.substringAfterLast('.')} started" + (notification?.extras?.let { " in the foreground: ${it.getCharSequence(Notification.EXTRA_TITLE)} / ${it.getCharSequence(Notification.EXTRA_TEXT)}" } ?: ""))
    }
  }

  companion object {
    fun map(o: JSONObject): Map<String, Any?> = o.keys().asSequence().associateWith { plain(o.get(it)) }

    private fun plain(v: Any?): Any? = when (v) {
      JSONObject.NULL -> null
      is JSONObject -> map(v)
      is JSONArray -> (0 until v.length()).map { plain(v.get(it)) }
      else -> v
    }

    private fun tree(v: Any?): Any? = when (v) {
      null, Unit -> JSONObject.NULL
      is Map<*, *> -> JSONObject().apply { v.forEach { (k, x) -> put(k.toString(), tree(x)) } }
      is Iterable<*> -> JSONArray().apply { v.forEach { put(tree(it)) } }
      is Array<*> -> tree(v.toList())
      is Bundle -> tree(v.keySet().associateWith { v.get(it) })
      is Record -> tree(v.javaClass.declaredFields.filter { it.isAnnotationPresent(Field::class.java) }
        .associate { it.isAccessible = true; it.name to it.get(v) })
      is Number, is Boolean, is String -> v
      else -> v.toString()
    }

    fun json(v: Any?): String = tree(v).let { if (it is String) JSONObject.quote(it) else it.toString() }
  }
}
