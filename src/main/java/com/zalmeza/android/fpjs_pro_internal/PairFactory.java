/*
 * An interface that turns one string into a StringPair.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface PairFactory {
    StringPair create(String string);
}
