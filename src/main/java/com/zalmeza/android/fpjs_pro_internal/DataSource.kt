package com.zalmeza.android.fpjs_pro_internal

// Stands for the display-list source; only its error kinds are named in the package
// (ResultMapper.wrapResult).
internal object DataSource {

    sealed class Error {
        object Specific : Error()
    }
}
