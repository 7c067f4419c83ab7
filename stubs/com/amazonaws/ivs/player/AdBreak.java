// Stand-in for the IVS player SDK's AdBreak: an ad break announced in a stream, with its metadata.
package com.amazonaws.ivs.player;

public final class AdBreak {
    public static final class Metadata {
        private final String sessionId;
        private final String trackingData;

        public Metadata(String sessionId, String trackingData) {
            this.sessionId = sessionId;
            this.trackingData = trackingData;
        }

        public String getSessionId() { return sessionId; }

        public String getTrackingData() { return trackingData; }
    }

    private final String adBreakId;
    private final Metadata metadata;

    public AdBreak(String adBreakId, Metadata metadata) {
        this.adBreakId = adBreakId;
        this.metadata = metadata;
    }

    public String getAdBreakId() { return adBreakId; }

    public Metadata getMetadata() { return metadata; }
}
