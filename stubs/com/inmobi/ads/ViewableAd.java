// Stand-in for the InMobi SDK's ViewableAd (no registry here serves it), for the two decorators
// in src/main/java/com/inmobi/ads.
package com.inmobi.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * An ad's views and impression tracking. Every method here does nothing (views are null), so a
 * test can subclass it to play the wrapped ad and record the calls it gets.
 */
public class ViewableAd {

    public View getAdView() {
        return null;
    }

    public View getAdView(View convertView, ViewGroup parent, boolean initialize) {
        return null;
    }

    public View getPrimaryView() {
        return null;
    }

    public void startImpressionTracking(AdConfig.ImpressionConfig impressionConfig, View... rootViews) {
    }

    public void stopImpressionTracking() {
    }

    public void onAdEvent(AdEvent event) {
    }

    public void destroy() {
    }

    public enum AdEvent {
        IMPRESSION, CLICK
    }
}
