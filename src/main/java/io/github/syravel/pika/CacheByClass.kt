package io.github.syravel.pika

/**
 * A cache of one value per class; [ClassValueCache] keeps it in a [ClassValue].
 */
internal abstract class CacheByClass<V> {
  abstract operator fun get(key: Class<*>): V
}
