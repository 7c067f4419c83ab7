package io.norvomex.sdk

/**
 * The priority of the SDK's own requests.
 */
enum class Priority {
  LOW,
  LAZY
}
