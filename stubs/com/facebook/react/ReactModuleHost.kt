// Stand-in for React Native's runtime: the part that JavaScript calls native modules through. It
// holds the app's modules by getName(), converts JavaScript values to each @ReactMethod's parameter
// types (double, int, boolean, String, ReadableMap, ReadableArray; a Promise last) and runs the
// method on the native-modules thread, as React Native does.
package com.facebook.react

import android.content.Context
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executors

class ReactModuleHost(context: Context, create: (ReactApplicationContext) -> List<ReactContextBaseJavaModule>) {
  val reactContext = ReactApplicationContext(context)
  val modules = create(reactContext).associateBy { it.name }
  private val queue = Executors.newSingleThreadExecutor()

  fun has(module: String) = module in modules

  /** Calls [module]'s @ReactMethod [method]; its promise (or its return, if it takes none) answers. */
  fun call(module: String, method: String, args: List<Any?>, resolve: (Any?) -> Unit, reject: (String, String?) -> Unit) {
    val target = modules[module] ?: return reject("ERR_MODULE_NOT_FOUND", "No module named $module")
    val m = generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredMethods.asSequence() }
      .firstOrNull { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
      ?: return reject("ERR_FUNCTION_NOT_FOUND", "No method $module.$method")
    val takesPromise = m.parameterTypes.lastOrNull() == Promise::class.java
    val types = m.parameterTypes.dropLast(if (takesPromise) 1 else 0)
    if (args.size > types.size) return reject("ERR_ARGUMENTS", "$module.$method takes ${types.size} arguments, got ${args.size}")
    val values = try {
      types.mapIndexed { i, type -> convert(args.getOrNull(i), type) }
    } catch (e: IllegalArgumentException) {
      return reject("ERR_ARGUMENT_CAST", e.message)
    }
    val promise = object : Promise {
      override fun resolve(value: Any?) = resolve(JavaOnlyMap.plain(value))

      override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message)
    }
    queue.execute {
      try {
        m.invoke(target, *(values + if (takesPromise) listOf(promise) else emptyList()).toTypedArray())
        if (!takesPromise) resolve(null)
      } catch (e: InvocationTargetException) {
        reject("ERR_UNEXPECTED", e.cause.toString())
      }
    }
  }

  fun destroy() {
    queue.shutdownNow()
  }

  /** Converts a JavaScript value to a parameter type, as React Native's argument extractors do. */
  private fun convert(value: Any?, type: Class<*>): Any? = when {
    value == null && !type.isPrimitive -> null
    type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (value as? Number)?.toDouble()
    type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (value as? Number)?.toInt()
    type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value as? Boolean
    type == String::class.java -> value as? String
    type == ReadableMap::class.java -> (value as? Map<*, *>)?.let { JavaOnlyMap.from(it) }
    type == ReadableArray::class.java -> (value as? List<*>)?.let { JavaOnlyArray.from(it) }
    else -> null
  } ?: if (value == null && !type.isPrimitive) null else throw IllegalArgumentException("Cannot convert '$value' to ${type.simpleName}")
}
