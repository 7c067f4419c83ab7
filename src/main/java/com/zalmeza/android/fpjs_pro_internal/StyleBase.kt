package com.zalmeza.android.fpjs_pro_internal

// Stands for the base of the style signals no file holds; written from its one subclass (ScrollStyle).
internal abstract class StyleBase(val descriptor: String, val enabled: Boolean?, val variant: Variant) {

    // Primary: a value was read; Secondary and Tertiary: none, for the two kinds of failure.
    enum class Variant { Primary, Secondary, Tertiary }
}
