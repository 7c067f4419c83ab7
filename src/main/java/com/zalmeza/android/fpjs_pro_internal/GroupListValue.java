// Value wrapper of the sensor groups list (ComponentFactory.createGroupListValue), which no file held.
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Keeps the list it was given, like ListValue.
 */
public final class GroupListValue extends ValueHolder {

    private final List<ReflectionInvoker> groups;

    public GroupListValue(List<ReflectionInvoker> list) {
        this.groups = list;
    }

    @Override
    public final Object getValue() {
        return groups;
    }
}
