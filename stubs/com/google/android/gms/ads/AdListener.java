// Stand-in for Google Mobile Ads' AdListener (no registry here serves it).
package com.google.android.gms.ads;

/**
 * Ad events; none happen here, since no ad ever shows.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
