/*
 * Wraps an Error as an exception whose message is the error's description. isErrorType tests the
 * concrete subclass, and toString prints the subclass name, event id and description.
 */
package com.lanmelix.android

class FingerprintException internal constructor(val error: Error) : Exception(error.description) {
  val eventId: String
    get() = error.eventId

  inline fun <reified T : Error> isErrorType(): Boolean {
    return error is T
  }

  override fun toString(): String {
    return "FingerprintException(" +
      "type=${error::class.simpleName}, " +
      "eventId=$eventId, " +
      "description=${error.description}" +
      ")"
  }
}
