// Stand-in for Google Mobile Ads' InterstitialAd (no registry here serves it).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so it never shows.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here, unlike the SDK's, which turns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
