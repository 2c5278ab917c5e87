// Stand-in for the InMobi SDK's ImpressionTracker (no registry here serves it).
package com.inmobi.ads;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks impressions of an ad's view. The views under tracking, by ad, are kept in one static map
 * (start puts, stop removes) so a test can see them; a test clears it.
 */
public class ImpressionTracker {
    public static final Map<NativeStrandAd, View> tracked = new HashMap<NativeStrandAd, View>();

    public void startTracking(Context context, View view, NativeStrandAd ad,
                              AdConfig.ImpressionConfig impressionConfig) {
        tracked.put(ad, view);
    }

    public void stopTracking(Context context, NativeStrandAd ad) {
        tracked.remove(ad);
    }
}
