package com.zalmeza.android.fpjs_pro_internal

internal sealed class Mode {
    object Plain : Mode()
    object Encrypted : Mode()

    // Why a mode-gated read gave no value (named by ScrollStyle).
    enum class Kind { Allow, Block }
}
