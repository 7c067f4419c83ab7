// Stand-in for Google Play services' availability check (com.google.android.gms.common). Play
// services count as present unless system property play.services is "missing".
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return "missing".equals(System.getProperty("play.services")) ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }
}
