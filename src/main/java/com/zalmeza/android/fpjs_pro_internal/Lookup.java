// Source Resolver hands a recognized path to; no file held this interface.
package com.zalmeza.android.fpjs_pro_internal;

public interface Lookup {
    Outcome<FileTimes, Throwable> lookup(String path);
}
