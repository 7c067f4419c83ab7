// Stand-in for Google's PAL SDK (com.google.ads.interactivemedia.pal): what a nonce is asked with.
package com.google.ads.interactivemedia.pal;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class NonceRequest {
    /** The request's values by name, in name order; unset ones are absent. */
    final Map<String, String> values;
    final Integer nonceLengthLimit;

    private NonceRequest(Builder builder) {
        values = new TreeMap<>(builder.values);
        nonceLengthLimit = builder.nonceLengthLimit;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, String> values = new TreeMap<>();
        private Integer nonceLengthLimit;

        private Builder put(String name, Object value) {
            if (value != null) values.put(name, String.valueOf(value));
            return this;
        }

        public Builder willAdAutoPlay(Boolean value) { return put("willAdAutoPlay", value); }
        public Builder willAdPlayMuted(Boolean value) { return put("willAdPlayMuted", value); }
        public Builder continuousPlayback(Boolean value) { return put("continuousPlayback", value); }
        public Builder descriptionURL(String value) { return put("descriptionURL", value); }
        public Builder iconsSupported(Boolean value) { return put("iconsSupported", value); }
        public Builder playerType(String value) { return put("playerType", value); }
        public Builder playerVersion(String value) { return put("playerVersion", value); }
        public Builder ppid(String value) { return put("ppid", value); }
        public Builder videoPlayerHeight(Integer value) { return put("videoPlayerHeight", value); }
        public Builder videoPlayerWidth(Integer value) { return put("videoPlayerWidth", value); }
        public Builder sessionId(String value) { return put("sessionId", value); }
        public Builder omidPartnerName(String value) { return put("omidPartnerName", value); }
        public Builder omidPartnerVersion(String value) { return put("omidPartnerVersion", value); }
        public Builder supportedApiFrameworks(Set<Integer> value) { return put("supportedApiFrameworks", value); }

        public Builder nonceLengthLimit(Integer value) {
            nonceLengthLimit = value;
            return this;
        }

        public NonceRequest build() {
            return new NonceRequest(this);
        }
    }
}
