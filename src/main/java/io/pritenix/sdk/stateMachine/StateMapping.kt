package io.pritenix.sdk.stateMachine

import io.pritenix.sdk.stateMachine.timeSync.model.State

/**
 * This class represents a mapping of a specific state with a set of allowed transactions,
 * along with optional callback functions to be executed on state entry and exit.
 *
 * @property state The state being mapped.
 * @property transactions The set of allowed transactions from this state.
 * @property onExit The callback function that is executed when exiting this state.
 * @property onEntry The callback function that is executed when entering this state.
 */
data class StateMapping(
    val state: State,
    val transactions: Set<State>,
    val onExit: ((Transition) -> Unit) = {},
    val onEntry: ((Transition) -> Unit) = {}
)
