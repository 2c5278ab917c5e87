// Stand-in for the Chartboost SDK's Chartboost class (no registry here serves it).
package com.chartboost.sdk;

import android.app.Activity;

/**
 * Activity lifecycle hooks of the ad SDK; no ad ever shows, so back is never consumed.
 */
public final class Chartboost {

    private Chartboost() {
    }

    /**
     * No ad ever shows, so the delegate is never called.
     */
    public static void setDelegate(ChartboostDelegate delegate) {
    }

    /**
     * Always false; the SDK returns true when closing an ad.
     */
    public static boolean onBackPressed() {
        return false;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public enum CBFramework {
        CBFrameworkOther
    }
}
