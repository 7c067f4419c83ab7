/*
 * Pairs a numeric trigger value with the sub-config ids it targets.
 */
package io.pritenix.sdk.model

class EventTriggerWithSubConfigIds(val trigger: Double, val subConfigIds: Set<String>)
