package com.zalmeza.android.fpjs_pro_internal

// Stands for the hook StringResultMapper calls on a null or empty string; no file holds it and
// nothing reads its effect, so it does nothing.
internal object EmptyValueHook {
    fun onEmpty() {
    }
}
