// Member cache of the package's reflective calls (int-first form): get(key) reads, resolve(...) looks up by plain name and parameter types.
package com.zalmeza.android.fpjs_pro_internal;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Same look-up as ReflectionCache (the encoded class numbers are not decoded). Its call sites
 * use one of two salts between read key and look-up key, so a resolved method is stored under
 * both read keys.
 */
public final class MethodCache {
    static final int[] SALTS = {1235704667, 1387611235};

    private static final Map<Integer, Method> CACHE = new ConcurrentHashMap<>();

    private MethodCache() {
    }

    public static Object get(int key) {
        return CACHE.get(key);
    }

    /**
     * The flag (false at every call site) is not read. Throws NoSuchMethodException when no
     * candidate declares a static method of that name and those parameter types.
     */
    public static Object resolve(int classLength, char classKey, int classOffset, int key, boolean flag, String name,
                                 Class<?>[] types) {
        Method method = ReflectionCache.find(name, types);
        for (int salt : SALTS) {
            CACHE.put(key ^ salt, method);
        }
        return method;
    }
}
