package io.github.syravel.pika

/**
 * Java's [ClassValue] is a class-value caching
 * mechanism, that does exactly what it sounds like. Using ClassValue yields excellent performance
 * but comes with some very strict rules in case multiple classloaders are involved:
 *
 * 1. The ClassValue.computeValue() method shall not cause a new ClassValue to be created.
 * 2. The ClassValue.computeValue() method shall not cause circular calls to itself or other computeValue methods.
 */

internal class ClassValueCache<V>(compute: (Class<*>) -> V) : CacheByClass<V>() {
  /**
   * compute runs on the first get for each class, and ClassValue caches the result per class, so
   * compute must follow the two rules above.
   */
  private val classValue = object : ClassValue<V>() {
    override fun computeValue(type: Class<*>): V = compute(type)
  }

  override operator fun get(key: Class<*>): V = classValue.get(key)
}
