// Stand-in for Expo's module host (expo-modules-core): a marker for records; no behaviour here.
package expo.modules.kotlin.types

@Target(AnnotationTarget.CLASS)
annotation class OptimizedRecord
