/*
 * Turns a list of ResultMarker values into an int code: 0 when the list contains
 * ResultMarker.GuardState.INSTANCE, 1 otherwise. hasLocationPermission is the public entry and
 * passes the list straight to permissionState, which picks the code and, on the 0 path, calls
 * FingerprintFetcher.readElapsedRealtime twice before returning.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class LocationPermissionCheck {
    private static int pivot = 1;
    private static int index = 0;

    public static final int hasLocationPermission(List<? extends ResultMarker> list) {
        int i = 2 % 2;
        int index = LocationPermissionCheck.index;
        int i2 = (index ^ 0x15) + ((index & 0x15) << 1);
        pivot = i2 % 128;
        int i3 = i2 % 2;
        int permissionState = permissionState(list);
        if (i3 == 0) {
            int i4 = 85 / 0;
        }
        return permissionState;
    }

    private static final int permissionState(List<? extends ResultMarker> list) {
        int i = 2 % 2;
        int i2 = LocationPermissionCheck.pivot + 117;
        index = i2 % 128;
        int i3 = i2 % 2;
        // contains compares by equals, and a null list throws NullPointerException here; lists
        // built by LocationPermissions.buildPermissionList hold GuardState exactly when fine
        // location is granted.
        if (list.contains(ResultMarker.GuardState.INSTANCE)) {
            int i4 = LocationPermissionCheck.pivot + 51;
            index = i4 % 128;
            int i5 = i4 % 2;
            FingerprintFetcher.readElapsedRealtime();
            FingerprintFetcher.readElapsedRealtime();
            return 0;
        }
        int pivot = LocationPermissionCheck.pivot;
        int i4 = ((pivot | 0xd) << 1) - (pivot ^ 0xd);
        index = i4 % 128;
        if (i4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return 1;
    }
}
