/*
 * Error used to fail nonce completions that a newer request or reset superseded.
 */
package com.calmedex.mobile.kickivsplayerv2

internal class PalSDKManagerException(message: String) : Exception(message)
