// Stand-in for Expo's module host (expo-modules-core): an async function written as a suspend body.
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package expo.modules.kotlin.functions

import expo.modules.kotlin.modules.AsyncFunctionBuilder
import kotlin.reflect.typeOf

inline infix fun <reified R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend () -> R) =
  owner.suspendFunction(name, listOf()) { a -> body() }

inline infix fun <reified R, reified P0> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R) =
  owner.suspendFunction(name, listOf(typeOf<P0>())) { a -> body(a[0] as P0) }

inline infix fun <reified R, reified P0, reified P1> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1) -> R) =
  owner.suspendFunction(name, listOf(typeOf<P0>(), typeOf<P1>())) { a -> body(a[0] as P0, a[1] as P1) }
