// Stand-in for the Mux Data SDK's IPlayerListener: what MuxStats reads of the player.
package com.mux.stats.sdk.muxstats;

public interface IPlayerListener {
    String getMimeType();

    long getCurrentPosition();

    int getPlayerViewWidth();

    int getPlayerViewHeight();

    Integer getSourceWidth();

    Integer getSourceHeight();

    Integer getSourceAdvertisedBitrate();

    Float getSourceAdvertisedFramerate();

    String getSourceCodec();

    Long getSourceDuration();

    boolean isPaused();

    boolean isBuffering();

    Long getPlayerManifestNewestTime();

    Long getPlayerProgramTime();

    Long getVideoHoldback();

    Long getVideoPartHoldback();

    Long getVideoPartTargetDuration();

    Long getVideoTargetDuration();
}
