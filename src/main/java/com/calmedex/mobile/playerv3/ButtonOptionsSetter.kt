/*
 * Assigns button options to the view, replacing null with a newly built default ButtonOptions.
 */
package com.calmedex.mobile.playerv3

import com.calmedex.mobile.playerv3.records.ButtonOptions

object ButtonOptionsSetter : (VideoView, ButtonOptions?) -> Unit {
  override fun invoke(p1: VideoView, p2: ButtonOptions?) {
    p1.buttonOptions = p2 ?: ButtonOptions()
  }
}
