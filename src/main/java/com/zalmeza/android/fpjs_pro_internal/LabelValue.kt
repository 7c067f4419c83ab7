package com.zalmeza.android.fpjs_pro_internal

// Stands for the label value no file holds: the string RequestBuilders.buildLabelRequest reads.
internal class LabelValue(private val value: String) : ValueHolder<String>() {
    override fun getValue(): String = value
}
