package com.zalmeza.android.fpjs_pro_internal

// A source of a flag, written from its one caller (BooleanResultMapper.mapOutcome): only the states a failure carries.
internal interface FlagSource {
    sealed class State {
        object Ready : State()
        object Idle : State()
    }
}
