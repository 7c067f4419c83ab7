/*
 * Builds a JSON session document whose analytics.additionalEventProperties object collects
 * caller-supplied properties. The add methods chain by returning this, and get hands the package
 * the live object.
 */
package com.amazonaws.ivs.player;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session settings, including additional analytics event properties.
 */
public class SessionConfig {
    /**
     * Shape after construction: {"analytics":{"additionalEventProperties":{}}}. get returns this
     * same instance, so later adds are visible to its holder.
     */
    private final JSONObject data = new JSONObject();

    public SessionConfig() {
        try {
            data.put("analytics", new JSONObject()
                    .put("additionalEventProperties", new JSONObject()));
        } catch (JSONException e) {
            Logging.w("Could not construct session data", e);
        }
    }

    /**
     * A JSONException is logged and swallowed, so the chain continues. For example,
     * addAnalyticsProperty("k", 3).get() yields
     * {"analytics":{"additionalEventProperties":{"k":3}}}.
     */
    public <T> SessionConfig addAnalyticsProperty(String key, T value) {
        try {
            data.getJSONObject("analytics").getJSONObject("additionalEventProperties").put(key, value);
        } catch (JSONException e) {
            Logging.w("Could not add an additional analytics property", e);
        }
        return this;
    }

    /**
     * Integer arguments select this overload at compile time. It behaves the same as the generic
     * version.
     */
    public SessionConfig addAnalyticsProperty(String key, Integer value) {
        try {
            data.getJSONObject("analytics").getJSONObject("additionalEventProperties").put(key, value);
        } catch (JSONException e) {
            Logging.w("Could not add an additional analytics property", e);
        }
        return this;
    }

    JSONObject get() {
        return data;
    }
}
