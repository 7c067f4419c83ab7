package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Returns the input devices as one list.
 */
public interface ItemListProvider {
    List<InputDeviceData> getItems();
}
