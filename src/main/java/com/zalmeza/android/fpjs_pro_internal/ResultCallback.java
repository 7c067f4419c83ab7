package com.zalmeza.android.fpjs_pro_internal;

import org.json.JSONObject;

/**
 * Receives either a whole JSON object or a single value paired with its key.
 */
public interface ResultCallback {
    void onJson(JSONObject json);

    void onResult(Object value, String key);
}
