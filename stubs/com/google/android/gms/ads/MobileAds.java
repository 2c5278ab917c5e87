// Stand-in for Google Mobile Ads' MobileAds (no registry here serves it).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK start-up; nothing to start here.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
