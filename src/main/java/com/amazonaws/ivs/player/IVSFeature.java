/*
 * Base for player features that carry a config object, an enabled flag and optional listeners for
 * errors and analytics events. overrideWithPayload finds the feature's entry in a device config
 * holder, has native code pick the JSON matching getCriteriaForFeature, and applies it through
 * overrideWith, turning the feature off when the holder, its entry or the native result is
 * missing. reportError and reportAnalyticsEvent post listener calls to the handler chosen at
 * construction, so listeners run later on that thread rather than inside the caller.
 */
package com.amazonaws.ivs.player;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

abstract class IVSFeature<Config extends IVSFeature.IVSConfig<Config>> implements Configurable {
    interface ErrorListener {
        void onRecoverableError(Exception e);
        void onError(Exception e);
    }
    interface EventListener {
        void onEvent(Object e);
    }

    /**
     * Self-typed base so ConfigurationParser reads and writes the fields of the concrete config
     * subclass that asImpl returns.
     */
    public static abstract class IVSConfig<Impl extends IVSConfig<Impl>>
            implements ConfigurationParser.Encodable {
        @Override
        public void updateWithJson(JSONObject json) throws JSONException {
            ConfigurationParser.updateConfigurationFromJson(json, asImpl());
        }

        @Override
        public JSONObject toJson() throws JSONException {
            return ConfigurationParser.createJsonFromConfiguration(asImpl());
        }

        @SuppressWarnings("unchecked")
        Impl asImpl() {
            return (Impl)this;
        }
    };

    final String key;
    boolean isEnabled = false;
    final IVSConfig<Config> config;

    protected Platform platform = null;
    ErrorListener errorListener = null;
    EventListener eventListener = null;
    protected long nativeHandle = 0;
    /**
     * Bound to the constructing thread's looper, or to the main looper when that thread has none.
     */
    private final Handler reporterHandler;

    String getPropertyHolderKey() {
        return key;
    }

    JSONObject overrideWithPayload(final DeviceConfigPropertyHolder deviceConfigPropertyHolder) throws JSONException {
        final var holderKey = getPropertyHolderKey();
        // An empty key skips the lookup and leaves isEnabled unchanged, unlike the cases below,
        // which disable the feature.
        if (holderKey.isEmpty()) {
            return null;
        }

        if (deviceConfigPropertyHolder == null) {
            isEnabled = false;
            return null;
        }

        final JSONObject holderPayload = deviceConfigPropertyHolder.getJsonObjectValue(holderKey);

        if (holderPayload == null) {
            isEnabled = false;
            return null;
        }

        final var criteria = getCriteriaForFeature();
        final var configHolderStr = getJsonPayloadFromCriteria(holderPayload.toString(), criteria.toString());

        // An empty string from the native lookup counts as no match; the default criteria passed
        // to it is {}.
        if (configHolderStr.isEmpty()) {
            isEnabled = false;
            return null;
        }

        final var configJson = new JSONObject(configHolderStr);
        overrideWith(configJson);

        return configJson;
    }

    IVSFeature(final String key, IVSFeature.IVSConfig<Config> config) {
        // Features marked Experimental start disabled; all others start enabled.
        isEnabled = !(this instanceof Experimental);
        if (Looper.myLooper() != null) {
            reporterHandler = new Handler(Looper.myLooper());
        } else {
            reporterHandler = new Handler(Looper.getMainLooper());
        }

        this.key = key;
        this.config = config;
    }

    void registerEventListener(EventListener listener) {
        eventListener = listener;
    }

    void registerErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    void init(Platform platform) {
        this.platform = platform;
    }

    JSONObject getCriteriaForFeature() throws JSONException {
        return new JSONObject();
    }

    long getNativeHandle() { return nativeHandle; }

    /**
     * The listener is checked at report time; with none registered the error is dropped rather
     * than posted.
     */
    protected void reportError(final RuntimeException error) {
        if (errorListener != null) {
            reporterHandler.post(() -> errorListener.onError(error));
        }
    }

    protected void reportAnalyticsEvent(final Object event) {
        if (eventListener != null) {
            reporterHandler.post(() -> eventListener.onEvent(event));
        }
    }

    private native String getJsonPayloadFromCriteria(final String holderPayload, final String criteria);
};
