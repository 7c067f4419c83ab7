package com.zalmeza.android.fpjs_pro_internal

// Stands for the content-provider digest reader; only its lookup states are named in the package.
internal object ProviderDigestReader {

    // The states of one digest lookup; only Digest carries a value.
    sealed class Lookup {
        class Digest(val digest: String) : Lookup()
        object Loading : Lookup()
        object NoCursor : Lookup()
        object Pending : Lookup()
        object Failure : Lookup()
    }
}
