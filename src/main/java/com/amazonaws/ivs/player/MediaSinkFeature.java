/*
 * An experimental feature named media_sink, whose JSON config decides whether the JNI media sink
 * is used. Overrides come only from a JSON object, and device properties form the criteria sent
 * for matching.
 */
package com.amazonaws.ivs.player;

import com.amazonaws.ivs.player.json.Json;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MediaSinkFeature extends IVSFeature<MediaSinkFeature.Config> implements Experimental {

    @Override
    public Experiments.Experiment getDescription() {
        return Experiments.Experiment.ANDROID_MEDIA_SINK;
    }

    MediaSinkFeature() {
        super("media_sink", new Config());
    }

    @Override
    public void overrideWith(Experiments experiments) throws JSONException {
        // no-op
    }

    @Override
    public void overrideWith(JSONObject experiments) throws JSONException {
        // Any non-null JSON both updates the config and enables the feature; the Experiments
        // overload does nothing.
        if (experiments != null) {
            config.updateWithJson(experiments);
            isEnabled = true;
        }
    }

    public Config getConfig() {
        return (Config) config;
    }

    @Override
    JSONObject getCriteriaForFeature() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Without a platform, the criteria object is empty.
        if (platform != null) {
            Map<String, String> deviceProperties = platform.getDeviceProperties();
            jsonObject.put("customer", deviceProperties.get("customer"));
            jsonObject.put("appVersion", deviceProperties.get("app_version_code"));
            jsonObject.put("deviceOsVersion", deviceProperties.get("device_os_version"));
            jsonObject.put("deviceManufacturer", deviceProperties.get("device_manufacturer"));
            jsonObject.put("deviceModel", deviceProperties.get("device_model"));
        }

        return jsonObject;
    }

    /**
     * Off unless enableMediaSinkJNI is set; DRM content also needs
     * enableMediaSinkJNIForDrmContent.
     */
    public boolean shouldUseMediaSinkJNI(boolean isDrm) {
        if (!getConfig().enableMediaSinkJNI) {
            return false;
        } else {
            return !isDrm || getConfig().enableMediaSinkJNIForDrmContent;
        }
    }

    public boolean shouldUsePlaybackSink() {
        return true;
    }

    public static class Config extends IVSFeature.IVSConfig<Config> {
        /**
         * Both flags stay off until JSON sets them.
         */
        @Json public boolean enableMediaSinkJNI = false;
        @Json public boolean enableMediaSinkJNIForDrmContent = false;
    }
}
