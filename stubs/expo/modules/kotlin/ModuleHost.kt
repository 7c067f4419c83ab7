// Stand-in for Expo's module host (expo-modules-core): the part of the runtime that JavaScript
// calls through. It creates the app's modules, converts JavaScript values (maps, lists, numbers,
// strings) to the argument types that each function declares, runs the function as Expo does
// (Function at once, AsyncFunction on a background thread, Coroutine in a coroutine, view
// functions on the main thread) and settles the caller's promise.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.FunctionSpec
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.util.concurrent.Executors
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ModuleHost(
  context: Context,
  activity: () -> Activity?,
  moduleClasses: List<Class<out Module>>,
  onEvent: (module: String, name: String, body: Map<String, Any?>?) -> Unit
) {
  private val definitions = mutableMapOf<Module, ModuleDefinitionData>()
  val appContext = AppContext(context, activity) { module, name, body -> onEvent(definitions[module]?.name ?: "?", name, body) }
  val modules: Map<String, Pair<Module, ModuleDefinitionData>>
  private val views = mutableMapOf<String, Pair<View, ModuleDefinitionData>>()
  private val main = Handler(Looper.getMainLooper())
  private val queue = Executors.newSingleThreadExecutor()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  init {
    modules = moduleClasses.associate { type ->
      val module = type.getDeclaredConstructor().newInstance()
      module.appContext = appContext
      val definition = module.definition()
      definitions[module] = definition
      definition.name to (module to definition)
    }
    modules.values.forEach { (_, d) -> d.onCreate.forEach { it() } }
  }

  private fun definition(name: String) = modules[name]?.second ?: throw CodedException("ERR_MODULE_NOT_FOUND", "No module named $name", null)

  fun constants(module: String) = definition(module).constants()

  fun startObserving(module: String, event: String) =
    definition(module).onStartObserving.filter { it.first == null || it.first == event }.forEach { it.second() }

  fun call(module: String, function: String, args: List<Any?>, promise: Promise) =
    run(definition(module).functions[function], "$module.$function", emptyList(), args, promise)

  /** Creates the view on its first use and sets the props given. */
  fun view(module: String, id: String, props: Map<String, Any?>): View {
    val (view, definition) = views.getOrPut(id) {
      val d = definition(module)
      val type = d.view?.type ?: throw CodedException("ERR_VIEW_NOT_FOUND", "$module has no view", null)
      val created = type.java.getConstructor(Context::class.java, AppContext::class.java).newInstance(appContext.reactContext, appContext)
      // Mounted in the current activity's window with an id of its own, as React Native mounts a native view.
      created.id = View.generateViewId()
      appContext.currentActivity?.addContentView(created, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      created to d
    }
    props.forEach { (name, value) ->
      val (type, setter) = definition.view!!.props[name] ?: throw CodedException("ERR_PROP_NOT_FOUND", "No prop $name", null)
      setter(view, convert(value, type))
    }
    return view
  }

  /** Unmounts the view, as React Native does when the JavaScript side drops it. */
  fun removeView(id: String) {
    val (view, _) = views.remove(id) ?: throw CodedException("ERR_VIEW_NOT_FOUND", "No view $id", null)
    (view.parent as? ViewGroup)?.removeView(view)
  }

  fun callView(id: String, function: String, args: List<Any?>, promise: Promise) {
    val (view, definition) = views[id] ?: throw CodedException("ERR_VIEW_NOT_FOUND", "No view $id", null)
    run(definition.view!!.functions[function], "$id.$function", listOf(view), args, promise)
  }

  fun destroy() {
    modules.values.forEach { (_, d) -> d.onDestroy.forEach { it() } }
    queue.shutdownNow()
  }

  private fun run(spec: FunctionSpec?, name: String, given: List<Any?>, args: List<Any?>, promise: Promise) {
    if (spec == null) throw CodedException("ERR_FUNCTION_NOT_FOUND", "No function $name", null)
    val settle: (() -> Any?) -> Unit = { body ->
      try {
        val result = body()
        if (!spec.takesPromise) promise.resolve(if (result == Unit) null else result)
      } catch (e: CodedException) {
        promise.reject(e)
      } catch (e: Throwable) {
        promise.reject("ERR_UNEXPECTED", e.message ?: e.toString(), e)
      }
    }
    val values = try {
      arguments(spec, given, args, promise)
    } catch (e: CodedException) {
      return promise.reject(e)
    }
    when {
      spec.suspendBody != null -> scope.launch {
        try {
          promise.resolve(spec.suspendBody.invoke(values).takeIf { it != Unit })
        } catch (e: CodedException) {
          promise.reject(e)
        } catch (e: Throwable) {
          promise.reject("ERR_UNEXPECTED", e.message ?: e.toString(), e)
        }
      }
      !spec.async -> settle { spec.body!!(values) }
      given.isNotEmpty() -> main.post { settle { spec.body!!(values) } }
      else -> queue.execute { settle { spec.body!!(values) } }
    }
  }

  private fun arguments(spec: FunctionSpec, given: List<Any?>, args: List<Any?>, promise: Promise): Array<Any?> {
    val types = spec.types.drop(given.size).let { if (spec.takesPromise) it.dropLast(1) else it }
    if (args.size > types.size) throw CodedException("ERR_ARGUMENTS", "${spec.name} takes ${types.size} arguments, got ${args.size}", null)
    val converted = types.mapIndexed { i, type -> convert(args.getOrNull(i), type) }
    return (given + converted + if (spec.takesPromise) listOf(promise) else emptyList()).toTypedArray()
  }

  companion object {
    /** Converts a JavaScript value to [type], as Expo's argument converters do. */
    fun convert(value: Any?, type: KType): Any? {
      if (value == null) {
        if (type.isMarkedNullable) return null
        throw CodedException("ERR_NULL_ARGUMENT", "Cannot assign null to a non-null $type", null)
      }
      val kClass = type.classifier as? KClass<*> ?: return value
      val inner = type.arguments.map { it.type }
      return when {
        kClass == Any::class -> value
        kClass == Int::class -> (value as? Number)?.toInt()
        kClass == Long::class -> (value as? Number)?.toLong()
        kClass == Double::class -> (value as? Number)?.toDouble()
        kClass == Float::class -> (value as? Number)?.toFloat()
        kClass == String::class -> value as? String
        kClass == Boolean::class -> value as? Boolean
        kClass.isSubclassOf(List::class) -> (value as? List<*>)?.map { item -> inner[0]?.let { convert(item, it) } ?: item }
        kClass.isSubclassOf(Map::class) -> (value as? Map<*, *>)?.mapValues { (_, v) -> inner.getOrNull(1)?.let { convert(v, it) } ?: v }
        kClass.isSubclassOf(Record::class) && value is Map<*, *> -> record(kClass, value)
        kClass.java.isEnum -> kClass.java.enumConstants.firstOrNull { (it as Enum<*>).name == value || it.toString() == value }
        kClass.isInstance(value) -> value
        else -> null
      } ?: throw CodedException("ERR_ARGUMENT_CAST", "Cannot convert '$value' to $type", null)
    }

    private fun record(kClass: KClass<*>, value: Map<*, *>): Any {
      val record = kClass.createInstance()
      kClass.memberProperties.forEach { property ->
        val field = property.javaField ?: return@forEach
        if (field.getAnnotation(Field::class.java) == null || !value.containsKey(property.name)) return@forEach
        field.isAccessible = true
        field.set(record, convert(value[property.name], property.returnType))
      }
      return record
    }
  }
}
