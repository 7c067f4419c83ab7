package io.pritenix.sdk.stateMachine

import io.pritenix.sdk.stateMachine.timeSync.model.State

data class Transition(
    val oldState: State,
    val newState: State,
    val payload: HashMap<String, Any?>,
    val timestamp: Long,
)

class NoMappingException(oldState: State, newState: State) :
    IllegalStateException("No transition from $oldState to $newState")
