package com.zalmeza.android.fpjs_pro_internal;

/**
 * A device described by its name, numeric id and DeviceInfo settings.
 */
public interface DeviceDetails {
    String getName();

    int getId();

    DeviceInfo getSettings();
}
