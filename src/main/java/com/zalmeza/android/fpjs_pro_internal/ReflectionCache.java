// Member cache of the package's reflective calls (char-first form): cached(key) reads, resolve(...) looks up by plain name and parameter types.
package com.zalmeza.android.fpjs_pro_internal;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class a look-up targets is encoded in its first three arguments; they are not decoded here.
 * The static method is found by its plain name and parameter types among the package's own
 * classes that hold the helpers the callers invoke. The read key of a call site is its look-up
 * key xor the cache's salt, so a resolved method is stored under that read key.
 */
public final class ReflectionCache {
    static final int SALT = -1918837174;

    // SafeCalls holds the block runners (setPivotYN16904, component9), NativeLoader its executor.
    static final Class<?>[] CANDIDATES = {SafeCalls.class, NativeLoader.class};

    private static final Map<Integer, Method> CACHE = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    public static Object cached(int key) {
        return CACHE.get(key);
    }

    /**
     * The flag (false at every call site) is not read. Throws NoSuchMethodException when no
     * candidate declares a static method of that name and those parameter types.
     */
    public static Object resolve(char classKey, int classLength, int classOffset, int key, boolean flag, String name,
                                 Class<?>[] types) {
        Method method = find(name, types);
        CACHE.put(key ^ SALT, method);
        return method;
    }

    static Method find(String name, Class<?>[] types) {
        for (Class<?> candidate : CANDIDATES) {
            try {
                Method method = candidate.getDeclaredMethod(name, types);
                if (Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return method;
                }
            } catch (NoSuchMethodException ignored) {
                // Not in this candidate; the next one is tried.
            }
        }
        throw rethrowUnchecked(new NoSuchMethodException(name));
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
