package com.zalmeza.android.fpjs_pro_internal

// Stands for the code value no file holds: the string RequestBuilders.buildCodeRequest reads.
internal class CodeValue(private val value: String) : ValueHolder<String>() {
    override fun getValue(): String = value
}
