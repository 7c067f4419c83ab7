/*
 * Reads a view and a nullable Boolean from args; a null Boolean does nothing, otherwise
 * applyViewBooleanFromModule is launched on the main dispatcher and Unit returns without waiting
 * for it.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Applies a boolean view prop on the main thread. */
class ViewBooleanFunction : (Array<out Any?>) -> Any? {
  override fun invoke(args: Array<out Any?>): Any? {
    val view = args[0] as KickIvsPlayerV2View
    val arg = args[1] as Boolean?
    if (arg != null) {
      CoroutineScope(Dispatchers.Main).launch { view.applyViewBooleanFromModule(arg) }
    }
    return Unit
  }
}
