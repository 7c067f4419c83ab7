// Stand-in for the Mux Data SDK's event bus: events dispatched on it reach every listener added.
package com.mux.stats.sdk.core.events

import java.util.concurrent.CopyOnWriteArrayList

interface IEvent

interface IEventListener {
  fun handle(event: IEvent)
}

open class EventBus {
  private val listeners = CopyOnWriteArrayList<IEventListener>()

  fun addListener(listener: IEventListener) {
    listeners.add(listener)
  }

  fun removeListener(listener: IEventListener) {
    listeners.remove(listener)
  }

  open fun dispatch(event: IEvent) {
    listeners.forEach { it.handle(event) }
  }
}
