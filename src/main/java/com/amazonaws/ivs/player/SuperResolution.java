/*
 * Super-resolution feature toggle driven by experiment assignment and JSON config.
 * overrideWith(Experiments) sets isEnabled and the transformer experiment state.
 * overrideWith(JSONObject) may then switch the feature off. init builds an EGL manager, hardware
 * info and a frame transformer only when the state is INITIALIZE or RUN. getTransformer hands the
 * transformer out only in RUN. release frees whatever init created and the native handle made in
 * the constructor.
 */
package com.amazonaws.ivs.player;

import android.content.Context;

import com.amazonaws.ivs.player.json.Json;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SuperResolution extends IVSFeature<SuperResolution.Config> implements Releasable, Experimental {
    private Platform platform = null;
    private EGLManager eglManager = null;
    private HardwareInfo hardwareInfo = null;
    private VideoFrameTransformer upscaleRefiner = null;

    /**
     * compareTo uses declaration order, OFF < INITIALIZE < RUN, not the value field.
     */
    enum TransformerExperimentState {
        OFF(0), INITIALIZE(1), RUN(2);

        private int value = 0;

        TransformerExperimentState(int n) {
            value = n;
        }
    }

    /**
     * Starts OFF, so init returns false and creates nothing until overrideWith(Experiments)
     * assigns an AB group.
     */
    TransformerExperimentState videoTransformerExperimentState = TransformerExperimentState.OFF;

    SuperResolution() {
        super(FEATURE_NAME, new Config());

        // The native handle lives from construction until release sets it back to zero.
        this.nativeHandle = this.Init();
    }

    boolean init(Context context, Platform platform) {
        this.platform = platform;

        if (videoTransformerExperimentState.compareTo(TransformerExperimentState.INITIALIZE) >= 0) {
            final Result<EGLException, EGLManager> eglManagerCreate = EGLManager.create();
            if (eglManagerCreate.isError()) {
                // Errors go through reportError, which turns EGL failures into analytics events.
                // Objects already stored in fields are freed by release, not here.
                reportError(eglManagerCreate.getError());
                return false;
            }

            eglManager = eglManagerCreate.getValue();

            final Result<EGLException, HardwareInfo> hwInfoCreate = HardwareInfo.create(context, eglManager);
            if (hwInfoCreate.isError()) {
                reportError(hwInfoCreate.getError());
                return false;
            }

            hardwareInfo = hwInfoCreate.getValue();

            upscaleRefiner = new VideoFrameTransformer(
                    this::reportError,
                    this::reportAnalyticsEvent
            );

            if (!upscaleRefiner.init(null, eglManager, hardwareInfo)) {
                return false;
            }
        } else {
            return false;
        }

        // Success still depends on isEnabled. For example, INITIALIZE with isEnabled false builds
        // the transformer yet returns false.
        return this.isEnabled;
    }

    VideoFrameTransformer getTransformer() {
        if (videoTransformerExperimentState.equals(TransformerExperimentState.RUN)) {
            return upscaleRefiner;
        } else {
            return null;
        }
    }

    @Override
    public void overrideWith(Experiments experimentIds) throws JSONException {
        // Only the "treatment" group sets isEnabled; other groups leave it unchanged.
        if ("treatment".equals(experimentIds.getAssignedGroup(getDescription()))) {
            this.isEnabled = true;
        }

        // A throwaway transformer is built only to obtain its experiment description.
        String groupId = experimentIds.getAssignedGroup(new VideoFrameTransformer(
                this::reportError,
                this::reportAnalyticsEvent
        ).getDescription());

        // Group "AB-1" gives INITIALIZE, "AB-2" gives RUN, and any other id keeps the current
        // state.
        if (groupId.equals("AB-1")) {
            videoTransformerExperimentState = TransformerExperimentState.INITIALIZE;
        } else if (groupId.equals("AB-2")) {
            videoTransformerExperimentState = TransformerExperimentState.RUN;
        }
    }

    @Override
    public void overrideWith(JSONObject fields) throws JSONException {
        // JSON fields apply only when already enabled, then isEnabled takes the config's enabled
        // value. So {"enabled":false} can switch the feature off, but JSON never switches it on.
        if (this.isEnabled && fields != null) {
            config.updateWithJson(fields);
            this.isEnabled = config.asImpl().enabled;
        }
    }

    @Override
    JSONObject getCriteriaForFeature() throws JSONException {
        // platform is set in init, so this must run after init.
        Map<String, String> props = this.platform.getDeviceProperties();
        JSONObject data = new JSONObject();
        data.put("deviceManufacturer", props.get("device_manufacturer"));
        data.put("deviceModel", props.get("device_model"));
        data.put("deviceOsVersion", props.get("device_os_version"));

        return data;
    }

    // Releasable
    @Override
    public void release() {
        // Resources are released in the reverse of their creation order, skipping any that init
        // never reached.
        if (this.upscaleRefiner != null) this.upscaleRefiner.release();
        if (this.hardwareInfo != null) this.hardwareInfo.release();
        if (this.eglManager != null) this.eglManager.release();

        Release(this.nativeHandle);
        this.nativeHandle = 0;
    }

    @Override
    public Experiments.Experiment getDescription() {
        return Experiments.Experiment.SUPER_RESOLUTION;
    }

    @Override
    protected void reportError(RuntimeException error) {
        // A GLException yields one analytics event per contained GLError. An EGLException yields
        // one event. Everything else goes to the base handler.
        if (error instanceof GLException) {
            for (final GLError err : ((GLException)error).errors) {
                super.reportAnalyticsEvent(GPUAnalyticsEvent.createErrorEvent(hardwareInfo, err));
            }
        } else if (error instanceof EGLException) {
            final EGLException err = (EGLException)error;
            super.reportAnalyticsEvent(GPUAnalyticsEvent.createErrorEvent(hardwareInfo, err));
        } else {
            super.reportError(error);
        }
    }


    private native long Init();
    private native void Release(long handle);
    private native String getSuperResPayload(long handle, String upscaled_video);

    static final String FEATURE_NAME = "super_resolution";

    /**
     * JSON for this config must contain "enabled", since the field is marked required.
     */
    public static class Config extends IVSFeature.IVSConfig<Config> {
        @Json(required = true)
        public boolean enabled = false;
    }
}
