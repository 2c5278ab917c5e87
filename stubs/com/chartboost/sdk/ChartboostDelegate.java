// Stand-in for the Chartboost SDK's ChartboostDelegate (no registry here serves it).
package com.chartboost.sdk;

/**
 * Ad events; none happen here.
 */
public abstract class ChartboostDelegate {

    public void didCloseInterstitial(String location) {
    }
}
