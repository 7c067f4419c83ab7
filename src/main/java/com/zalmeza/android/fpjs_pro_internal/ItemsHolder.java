/*
 * Exposes a list of CameraInfo entries through getItems.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public interface ItemsHolder {
    List<CameraInfo> getItems();
}
