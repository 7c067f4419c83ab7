// Stand-in for Play's in-app update service (com.google.android.play.core.appupdate): availability values.
package com.google.android.play.core.appupdate;

public final class UpdateAvailability {
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {}
}
