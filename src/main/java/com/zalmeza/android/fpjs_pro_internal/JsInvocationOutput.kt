package com.zalmeza.android.fpjs_pro_internal

// Stands for the invocation output no file holds; only the result and id RequestBuilders maps are named.
internal class JsInvocationOutput(val result: String?, val id: String)
