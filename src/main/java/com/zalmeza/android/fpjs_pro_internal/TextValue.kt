package com.zalmeza.android.fpjs_pro_internal

// Stands for the text value no file holds: the string RequestBuilders.buildTextRequest reads.
internal class TextValue(private val value: String) : ValueHolder<String>() {
    override fun getValue(): String = value
}
