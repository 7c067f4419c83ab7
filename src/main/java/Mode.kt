package com.zalmeza.android.fpjs_pro_internal

internal sealed class Mode {
    object Plain : Mode()
    object Encrypted : Mode()
}
