package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Returns the setting items as one list.
 */
public interface ItemListProvider {
    List<SettingItem> getItems();
}
