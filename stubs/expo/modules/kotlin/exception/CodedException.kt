// Stand-in for Expo's module host (expo-modules-core): an error with a code that reaches JavaScript.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause) {
  constructor(message: String?, cause: Throwable? = null) : this("ERR_UNEXPECTED", message, cause)
}
