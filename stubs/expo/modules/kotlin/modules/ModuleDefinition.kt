// Stand-in for Expo's module host (expo-modules-core): the definition DSL of a module. Each entry
// keeps the Kotlin types of its arguments so that the host (ModuleHost) converts JavaScript values
// to them; a Promise as the last argument is the host's promise, settled by the function itself.
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package expo.modules.kotlin.modules

import android.view.View
import expo.modules.kotlin.Promise
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

class FunctionSpec(
  val name: String,
  val types: List<KType>,
  val async: Boolean,
  val body: ((Array<Any?>) -> Any?)?,
  val suspendBody: (suspend (Array<Any?>) -> Any?)? = null
) {
  val takesPromise get() = types.lastOrNull()?.classifier == Promise::class
}

open class FunctionsBuilder {
  val functions = mutableMapOf<String, FunctionSpec>()

  fun function(name: String, types: List<KType>, async: Boolean, body: (Array<Any?>) -> Any?) {
    functions[name] = FunctionSpec(name, types, async, body)
  }

  fun suspendFunction(name: String, types: List<KType>, body: suspend (Array<Any?>) -> Any?) {
    functions[name] = FunctionSpec(name, types, true, null, body)
  }

  fun AsyncFunction(name: String) = AsyncFunctionBuilder(this, name)

  inline fun Function(name: String, crossinline body: () -> Any?) = function(name, listOf(), false) { body() }

  inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R) =
    function(name, listOf(typeOf<P0>()), false) { a -> body(a[0] as P0) }

  inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (P0, P1) -> R) =
    function(name, listOf(typeOf<P0>(), typeOf<P1>()), false) { a -> body(a[0] as P0, a[1] as P1) }

  inline fun <reified R, reified P0, reified P1, reified P2> Function(name: String, crossinline body: (P0, P1, P2) -> R) =
    function(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), false) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }

  inline fun <reified R, reified P0, reified P1, reified P2, reified P3> Function(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
    function(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>()), false) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3) }

  inline fun AsyncFunction(name: String, crossinline body: () -> Any?) = function(name, listOf(), true) { body() }

  inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R) =
    function(name, listOf(typeOf<P0>()), true) { a -> body(a[0] as P0) }

  inline fun <reified R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
    function(name, listOf(typeOf<P0>(), typeOf<P1>()), true) { a -> body(a[0] as P0, a[1] as P1) }

  inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
    function(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), true) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2) }

  inline fun <reified R, reified P0, reified P1, reified P2, reified P3> AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
    function(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>()), true) { a -> body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3) }
}

class AsyncFunctionBuilder(val owner: FunctionsBuilder, val name: String)

class ViewDefinition<T : View>(val type: KClass<T>) : FunctionsBuilder() {
  val props = mutableMapOf<String, Pair<KType, (View, Any?) -> Unit>>()

  inline fun <reified V : View, reified P> Prop(name: String, crossinline body: (V, P) -> Unit) {
    props[name] = typeOf<P>() to { view, value -> body(view as V, value as P) }
  }
}

typealias ViewDefinitionBuilder<T> = ViewDefinition<T>

class ModuleDefinitionData(
  val name: String,
  val events: List<String>,
  val constants: () -> Map<String, Any?>,
  val functions: Map<String, FunctionSpec>,
  val onCreate: List<() -> Unit>,
  val onDestroy: List<() -> Unit>,
  val onStartObserving: List<Pair<String?, () -> Unit>>,
  val view: ViewDefinition<*>?
)

class ModuleDefinitionBuilder : FunctionsBuilder() {
  private var name = ""
  private val events = mutableListOf<String>()
  private val constants = mutableListOf<() -> Map<String, Any?>>()
  private val onCreate = mutableListOf<() -> Unit>()
  private val onDestroy = mutableListOf<() -> Unit>()
  private val onStartObserving = mutableListOf<Pair<String?, () -> Unit>>()
  private var view: ViewDefinition<*>? = null

  fun Name(name: String) {
    this.name = name
  }

  fun Events(vararg names: String) {
    events += names
  }

  fun Constants(vararg pairs: Pair<String, Any?>) {
    constants += { mapOf(*pairs) }
  }

  fun <T> Constant(name: String, body: () -> T) {
    constants += { mapOf(name to body()) }
  }

  fun OnCreate(body: () -> Unit) {
    onCreate += body
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy += body
  }

  fun OnStartObserving(event: String? = null, body: () -> Unit) {
    onStartObserving += event to body
  }

  fun <T : View> View(type: KClass<T>, body: ViewDefinition<T>.() -> Unit) {
    view = ViewDefinition(type).apply(body)
  }

  fun build() = ModuleDefinitionData(
    name, events, { constants.fold(emptyMap()) { all, c -> all + c() } },
    functions, onCreate, onDestroy, onStartObserving, view
  )
}

fun ModuleDefinition(body: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(body).build()
