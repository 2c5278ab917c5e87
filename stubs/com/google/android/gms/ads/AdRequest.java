// Stand-in for Google Mobile Ads' AdRequest (no registry here serves it).
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * An ad request; nothing is ever requested here.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /**
         * Extras dropped, unlike the SDK.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
