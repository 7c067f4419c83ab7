package com.zalmeza.android.fpjs_pro_internal;

/**
 * A device described by its name, numeric id and CpuInfo settings.
 */
public interface DeviceDetails {
    String getName();

    int getId();

    CpuInfo getSettings();
}
