// Stand-in for Expo's module host (expo-modules-core): what a module reads of the running app.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import expo.modules.kotlin.modules.Module

class AppContext(
  val reactContext: Context?,
  private val activity: () -> Activity?,
  val onEvent: (Module, String, Map<String, Any?>?) -> Unit
) {
  val currentActivity: Activity? get() = activity()
}
