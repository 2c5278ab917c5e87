// Stand-in for the InMobi SDK's AdConfig (no registry here serves it): only its impression
// settings, which the decorators in src/main/java/com/inmobi/ads read.
package com.inmobi.ads;

/**
 * Ad settings.
 */
public class AdConfig {

    public static class ImpressionConfig {
        private final boolean trackingEnabled;

        public ImpressionConfig(boolean trackingEnabled) {
            this.trackingEnabled = trackingEnabled;
        }

        public boolean isTrackingEnabled() {
            return trackingEnabled;
        }
    }
}
