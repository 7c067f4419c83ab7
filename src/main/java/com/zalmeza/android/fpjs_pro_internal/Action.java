package com.zalmeza.android.fpjs_pro_internal;

/**
 * Supplies a SignalSnapshot. It takes no arguments, so the implementer chooses which one.
 */
public interface Action {
    SignalSnapshot snapshot();
}
