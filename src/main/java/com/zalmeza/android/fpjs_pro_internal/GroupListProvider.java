/*
 * Supplies a list of ReflectionInvoker groups through a single getter.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public interface GroupListProvider {
    List<ReflectionInvoker> getGroups();
}
