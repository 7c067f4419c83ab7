/*
 * Reads typed values from a JSONObject without throwing. Each getter wraps one org.json call in a
 * try block and maps any Throwable to the FAILED sentinel, which becomes null on return.
 */
package com.zalmeza.android.fpjs_pro_internal;

import org.json.JSONObject;

public final class JsonSafeGetter {
    // Marks a read that threw, so that it gives null.
    private static final Object FAILED = new Object();

    /**
     * Gives null both when the read throws, as for a missing key, and when the value exists but is
     * not a String; numbers are not turned into text.
     */
    public static final String getStringSafe(JSONObject obj, String key) {
        Object result;
        try {
            Object value = obj.get(key);
            result = value instanceof String ? (String) value : null;
        } catch (Throwable e) {
            result = FAILED;
        }
        return (String) (result == FAILED ? null : result);
    }

    /**
     * org.json's getBoolean also accepts the strings "true" and "false"; any other value or a
     * missing key yields null here.
     */
    public static final Boolean getBooleanSafe(JSONObject obj, String key) {
        Object result;
        try {
            result = obj.getBoolean(key);
        } catch (Throwable e) {
            result = FAILED;
        }
        return (Boolean) (result == FAILED ? null : result);
    }

    /**
     * org.json coerces numbers and numeric strings to int, so a non-numeric value or missing key
     * is the only way to get null.
     */
    public static final Integer getIntSafe(JSONObject obj, String key) {
        Object result;
        try {
            result = obj.getInt(key);
        } catch (Throwable e) {
            result = FAILED;
        }
        return (Integer) (result == FAILED ? null : result);
    }

    public static final Long getLongSafe(JSONObject obj, String key) {
        Object result;
        try {
            result = obj.getLong(key);
        } catch (Throwable e) {
            result = FAILED;
        }
        return (Long) (result == FAILED ? null : result);
    }
}
