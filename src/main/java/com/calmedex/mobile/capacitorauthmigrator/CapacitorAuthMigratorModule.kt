/*
 * Gives JavaScript a synchronous getter that decodes the token read by PasswordStorageHelper as
 * UTF-8, or returns null without a context or readable token.
 */
package com.calmedex.mobile.capacitorauthmigrator

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class CapacitorAuthMigratorModule : Module() {

  override fun definition() = ModuleDefinition {
    Name("CapacitorAuthMigrator")
   
    Function("getCapAuthToken") {
      val context = appContext.reactContext?.applicationContext ?: return@Function null
      return@Function PasswordStorageHelper.getToken(context)?.let { String(it,Charsets.UTF_8) }
    }
  }
}
