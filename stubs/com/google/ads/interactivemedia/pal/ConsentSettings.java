// Stand-in for Google's PAL SDK (com.google.ads.interactivemedia.pal): the user's consent.
package com.google.ads.interactivemedia.pal;

public final class ConsentSettings {
    final boolean directedForChildOrUnknownAge;

    private ConsentSettings(Builder builder) {
        directedForChildOrUnknownAge = builder.directedForChildOrUnknownAge;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean directedForChildOrUnknownAge;

        public Builder directedForChildOrUnknownAge(boolean value) {
            directedForChildOrUnknownAge = value;
            return this;
        }

        public ConsentSettings build() {
            return new ConsentSettings(this);
        }
    }
}
