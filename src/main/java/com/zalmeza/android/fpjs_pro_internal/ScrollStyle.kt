package com.zalmeza.android.fpjs_pro_internal

internal class ScrollStyle : StyleBase {
    private constructor(enabled: Boolean?, variant: StyleBase.Variant) : super(StyleDescriptors.Scroll.getDescriptor(), enabled, variant)

    companion object {
        fun fromResult(result: Outcome<Boolean, Mode.Kind>): ScrollStyle {
            return when (result) {
                is BooleanResult -> ScrollStyle(result.value, StyleBase.Variant.Primary)
                is ModeResult -> ScrollStyle(
                    enabled = null,
                    variant = when (result.value) {
                        Mode.Kind.Allow -> StyleBase.Variant.Tertiary
                        Mode.Kind.Block -> StyleBase.Variant.Secondary
                    }
                )
            }
        }
    }
}
