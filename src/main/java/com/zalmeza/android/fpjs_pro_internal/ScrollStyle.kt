/*
 * Builds the scroll style from an Outcome: a success keeps its Boolean with the Primary variant,
 * while a failure leaves enabled null and picks the variant from its Mode.Kind.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class ScrollStyle : StyleBase {
    private constructor(enabled: Boolean?, variant: StyleBase.Variant) : super(StringTable.ScrollDescriptor.readTableEntry(), enabled, variant)

    companion object {
        fun fromResult(result: Outcome<Boolean, Mode.Kind>): ScrollStyle {
            return when (result) {
                is Success -> ScrollStyle(result.value, StyleBase.Variant.Primary)
                is Failure -> ScrollStyle(
                    enabled = null,
                    variant = when (result.payload) {
                        // Allow maps to Tertiary and Block to Secondary; with no else branch, a
                        // new Kind fails to compile until it is mapped here.
                        Mode.Kind.Allow -> StyleBase.Variant.Tertiary
                        Mode.Kind.Block -> StyleBase.Variant.Secondary
                    }
                )
            }
        }
    }
}
