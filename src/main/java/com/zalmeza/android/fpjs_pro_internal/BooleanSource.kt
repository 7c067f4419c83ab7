package com.zalmeza.android.fpjs_pro_internal

// Stands for the boolean signal source; only its failure origins are named in the package
// (ResultConverter.toResult).
internal object BooleanSource {

    sealed class Origin {
        object Unspecified : Origin()
        object Other : Origin()
    }
}
