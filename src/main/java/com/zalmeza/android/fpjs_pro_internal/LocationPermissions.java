/*
 * Reports which location permissions the app holds as a list of ResultMarker values.
 * getPermissions hands a function that builds the list to a static helper looked up through
 * ReflectionCache and invokes it with a zero timeout, two false flags and an int. The helper's
 * result is cast to Outcome and unwrapped with ResultUtils.valueOrDefault, with an empty list as
 * the default. buildPermissionList asks hasPermission about fine and then coarse location, and
 * failures from the reflective call reach the caller through rethrow.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext;

import java.lang.reflect.Method;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class LocationPermissions {
    private static int cursor = 0;
    private static int counter = 1;
    /**
     * Held for the object's lifetime and passed to every ContextCompat.checkSelfPermission call
     * made by hasPermission.
     */
    private final Context context;

    public LocationPermissions(Context context) {
        this.context = context;
    }

    /**
     * The lambda receives the SafeWithTimeoutProContext supplied by the helper and forwards it to
     * buildPermissionList, which does not read it, so the list depends only on the granted
     * permissions.
     */
    public final List<ResultMarker> getPermissions() {
        try {
            int i = 2 % 2;
            int i2 = cursor + 77;
            counter = i2 % 128;
            int i3 = i2 % 2;
            Long timeout = 0L;
            Boolean flag = false;
            Throwable error;
            invocation: {
                Object result;
                // The permission check runs through a helper that is resolved reflectively.
                if (i3 == 0) {
                    Function1 check = (Function1<SafeWithTimeoutProContext, List>) it -> buildPermissionList(this,
                            it);
                    try {
                        Object[] args = new Object[6];
                        args[5] = null;
                        args[4] = 79;
                        args[3] = check;
                        args[2] = flag;
                        args[1] = flag;
                        args[0] = timeout;
                        // Both branches pass the same arguments except the int in slot 4, and
                        // their order must match the Class array given to resolve: long, boolean,
                        // boolean, Function1, int, Object. When cached yields null, resolve
                        // supplies the Method instead; invoke gets null as its target, which works
                        // only for a static method.
                        Object cached = ReflectionCache.cached(-107644890);
                        result = ((Method) (cached == null
                                ? ReflectionCache.resolve((char) (KeyEvent.getMaxKeyCode() >> 16),
                                -16777165 - Color.rgb(0, 0, 0), 521 - TextUtils.indexOf("", ""), 1949673068, false,
                                "setPivotYN16904", new Class[]{long.class, boolean.class, boolean.class,
                                Function1.class, int.class, Object.class}) : cached)).invoke(null, args);
                    } catch (Throwable e) {
                        // Any failure, including the InvocationTargetException that Method.invoke
                        // wraps around an exception thrown inside the helper, leaves the labeled
                        // block and skips the normal return.
                        error = e;
                        break invocation;
                    }
                } else {
                    Function1 check = (Function1<SafeWithTimeoutProContext, List>) it -> buildPermissionList(this,
                            it);
                    try {
                        Object[] args = new Object[6];
                        args[5] = null;
                        args[4] = 7;
                        args[3] = check;
                        args[2] = flag;
                        args[1] = flag;
                        args[0] = timeout;
                        Object cached = ReflectionCache.cached(-107644890);
                        result = ((Method) (cached == null
                                ? ReflectionCache.resolve((char) ExpandableListView.getPackedPositionGroup(0L),
                                Color.green(0) + 51, Color.green(0) + 521, 1949673068, false, "setPivotYN16904",
                                new Class[]{long.class, boolean.class, boolean.class, Function1.class, int.class,
                                Object.class}) : cached)).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break invocation;
                    }
                }
                Outcome outcome;
                try {
                    // A result that is not an Outcome fails here with ClassCastException and takes
                    // the same error path.
                    outcome = (Outcome) result;
                } catch (Throwable e) {
                    error = e;
                    break invocation;
                }
                List list = ResultUtils.valueOrDefault(outcome, CollectionsKt.emptyList());
                int i4 = counter + 105;
                cursor = i4 % 128;
                if (i4 % 2 != 0) {
                    throw null;
                }
                return list;
            }
            // When the error has a cause, as an InvocationTargetException does, the cause is
            // thrown so callers see the helper's own exception; otherwise the error itself is
            // thrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // rethrow throws the Throwable unchanged, so checked exceptions escape without a
            // throws clause and this throw is never reached.
            throw rethrow(thrown);
        }
    }

    /**
     * Produces a read-only list with GuardState first when fine location is granted and
     * DefaultState after it when coarse location is granted: both granted gives [GuardState,
     * DefaultState], neither gives an empty list. The SafeWithTimeoutProContext argument is not
     * used.
     */
    private static final List buildPermissionList(LocationPermissions permissions,
            SafeWithTimeoutProContext safeWithTimeoutProContext) {
        int i = 2 % 2;
        int i2 = cursor + 57;
        LocationPermissions.counter = i2 % 128;
        int i3 = i2 % 2;
        List listBuilder = CollectionsKt.createListBuilder();
        if (permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            int i4 = LocationPermissions.counter + 31;
            cursor = i4 % 128;
            int i5 = i4 % 2;
            listBuilder.add(ResultMarker.GuardState.INSTANCE);
            int i6 = LocationPermissions.counter + 11;
            cursor = i6 % 128;
            int i7 = i6 % 2;
        }
        if (permissions.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
            int counter = LocationPermissions.counter;
            int i4 = (counter & 9) + (counter | 9);
            cursor = i4 % 128;
            int i5 = i4 % 2;
            listBuilder.add(ResultMarker.DefaultState.INSTANCE);
        }
        List build = CollectionsKt.build(listBuilder);
        int i4 = cursor + 9;
        LocationPermissions.counter = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 7 / 0;
        }
        return build;
    }

    /**
     * checkSelfPermission returns PERMISSION_GRANTED, which is 0, or PERMISSION_DENIED, which is
     * -1, so only a granted permission yields true.
     */
    private final boolean hasPermission(String str) {
        int i = 2 % 2;
        int i2 = counter + 57;
        cursor = i2 % 128;
        int i3 = i2 % 2;
        if (ContextCompat.checkSelfPermission(context, str) == 0) {
            int i4 = counter + 9;
            int i5 = i4 % 128;
            cursor = i5;
            int i6 = i4 % 2;
            int i7 = (i5 ^ 0x17) + ((i5 & 0x17) << 1);
            counter = i7 % 128;
            if (i7 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return true;
        }
        return false;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable object is thrown as is.
        throw (T) thrown;
    }
}
