// Stand-in for the InMobi SDK's AdViewabilityBase (no registry here serves it), the base of the
// two decorators in src/main/java/com/inmobi/ads.
package com.inmobi.ads;

/**
 * Base of the ViewableAd decorators; keeps the ad container it was made for (none by default).
 */
public abstract class AdViewabilityBase extends ViewableAd {
    private final Object adContainer;

    protected AdViewabilityBase() {
        this(null);
    }

    protected AdViewabilityBase(Object adContainer) {
        this.adContainer = adContainer;
    }

    public Object getAdContainer() {
        return adContainer;
    }
}
