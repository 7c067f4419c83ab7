// Stand-in for Expo's module host (expo-modules-core): a record that the host fills from a
// JavaScript object, field by field (@Field), converting each value to the field's type.
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
