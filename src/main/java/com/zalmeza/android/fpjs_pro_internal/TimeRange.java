/*
 * Describes a time span by its start and end as long values.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface TimeRange {
    long getEnd();

    long getStart();
}
