/*
 * Supplies a single string label through one getter.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface LabelSource {
    String getLabel();
}
