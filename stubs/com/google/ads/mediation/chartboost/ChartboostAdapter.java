// Stand-in for the AdMob Chartboost mediation adapter (no registry here serves it).
package com.google.ads.mediation.chartboost;

import android.os.Bundle;

import com.chartboost.sdk.Chartboost;

/**
 * The adapter class AdRequest extras are keyed by, and the builder of those extras.
 */
public class ChartboostAdapter {

    public static final class ChartboostExtrasBundleBuilder {
        private final Bundle extras = new Bundle();

        public ChartboostExtrasBundleBuilder setFramework(Chartboost.CBFramework framework, String version) {
            extras.putString("framework", framework.name());
            extras.putString("framework_version", version);
            return this;
        }

        public Bundle build() {
            return extras;
        }
    }
}
