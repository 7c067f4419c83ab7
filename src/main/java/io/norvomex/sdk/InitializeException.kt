package io.norvomex.sdk

/**
 * Exception for Mobile Shield when there is an uninitialized error.
 */
class InitializeException: Exception {
  /**
   * Mirrors the standard Exception constructors so a cause can be attached.
   */
  constructor(): super()
  constructor(message: String) : super(message)
  constructor(message: String, cause: Throwable) : super(message, cause)
  constructor(cause: Throwable) : super(cause)
}
