package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

public final class JsonSafeGetter {

    public static final String getStringSafe(JSONObject obj, String key) {
        Object result;
        try {
            Object value = obj.get(key);
            result = Result.constructor_impl(value instanceof String ? (String) value : null);
        } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        return (String) (Result.isFailure_impl(result) ? null : result);
    }

    public static final Boolean getBooleanSafe(JSONObject obj, String key) {
        Object result;
        try {
            result = Result.constructor_impl(obj.getBoolean(key));
        } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        return (Boolean) (Result.isFailure_impl(result) ? null : result);
    }

    public static final Integer getIntSafe(JSONObject obj, String key) {
        Object result;
        try {
            result = Result.constructor_impl(obj.getInt(key));
        } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        return (Integer) (Result.isFailure_impl(result) ? null : result);
    }

    public static final Long getLongSafe(JSONObject obj, String key) {
        Object result;
        try {
            result = Result.constructor_impl(obj.getLong(key));
        } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        return (Long) (Result.isFailure_impl(result) ? null : result);
    }
}
