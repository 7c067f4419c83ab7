/*
 * Supplies a visitor id and a request count wrapped in an Outcome.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface VisitorIdSource {
    Outcome<Integer, Throwable> fetchRequestCount();

    String getVisitorId();
}
