/*
 * Public entry point that builds Fingerprint instances by handing each Configuration to an
 * internal FingerprintFactoryImpl created from the application context.
 */
package com.lanmelix.android

import android.content.Context
import com.zalmeza.android.fpjs_pro_internal.FingerprintFactoryImpl

class FingerprintFactory internal constructor(applicationContext: Context) {
  private val delegate = FingerprintFactoryImpl(applicationContext)

  fun createInstance(configuration: Configuration): Fingerprint = delegate.createInstance(configuration)
}
