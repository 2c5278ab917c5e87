/*
 * Wraps another ViewableAd and adds Moat viewability measurement for HTML ads whose primary view
 * is a WebView. View lookups and ad events pass straight to the wrapped ad. Starting impressions
 * first sets up a Moat web tracker, then always hands off to the wrapped ad; stopping and
 * destroying end Moat before the wrapped ad's own teardown.
 */
package com.inmobi.ads;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.inmobi.commons.core.utilities.Logger;
import com.moat.analytics.mobile.inm.MoatFactory;
import com.moat.analytics.mobile.inm.WebAdTracker;

import java.lang.ref.WeakReference;
import java.util.Map;

public class MoatWebViewableAd extends AdViewabilityBase {
    private static final String logTag = MoatWebViewableAd.class.getSimpleName();

    @NonNull
    private final WeakReference<Activity> activityRef;

    @NonNull
    private final ViewableAd viewableAd;

    @NonNull
    private final Map<String, Object> extras;

    /**
     * Stays null until a start call passes every check, is reused by later starts, and is reset
     * only by destroy.
     */
    private WebAdTracker moatTracker;

    public MoatWebViewableAd(@NonNull Activity activity, @NonNull ViewableAd viewableAd,
            @NonNull Map<String, Object> extras) {
        // Held weakly so the Activity is not kept alive; once cleared, Moat setup is simply
        // skipped.
        this.activityRef = new WeakReference<>(activity);
        this.viewableAd = viewableAd;
        this.extras = extras;
    }

    @Override
    @Nullable
    public View getAdView() {
        return viewableAd.getAdView();
    }

    @Override
    @Nullable
    public View getAdView(View convertView, ViewGroup parent, boolean initialize) {
        return viewableAd.getAdView(convertView, parent, initialize);
    }

    @Override
    @Nullable
    public View getPrimaryView() {
        return viewableAd.getPrimaryView();
    }

    @Override
    public void startImpressionTracking(@NonNull AdConfig.ImpressionConfig impressionConfig, @Nullable View... rootViews) {
        try {
            View primaryView = getPrimaryView();
            // This return still runs the finally block, so the wrapped ad's tracking starts even
            // with no view to measure.
            if (primaryView == null) {
                return;
            }

            Activity activity = activityRef.get();

            // If the "enabled" entry is absent, unboxing throws, and the catch below logs it and
            // skips Moat; a primary view that is not a WebView fails the same way at the cast.
            if (impressionConfig.isTrackingEnabled() && activity != null && (Boolean) extras.get("enabled")) {
                // The Moat tracker is created once per ad and reused
                if (moatTracker == null) {
                    moatTracker = MoatFactory.create(activity).createWebAdTracker((WebView) primaryView);
                }
                boolean init = moatTracker.track();
                Logger.log(Logger.InternalLogLevel.INTERNAL, logTag, "Moat init result for HTML : " + init);
            }
        } catch (Exception e) {
            Logger.log(Logger.InternalLogLevel.INTERNAL, logTag,
                    "Exception in startTrackingForImpression with message : " + e.getMessage());
        } finally {
            // Runs after success, early return or exception, so the wrapped ad's tracking never
            // depends on Moat.
            viewableAd.startImpressionTracking(impressionConfig, rootViews);
        }
    }

    @Override
    public void stopImpressionTracking() {
        if (moatTracker != null) {
            moatTracker.stopTracking();
        }
        viewableAd.stopImpressionTracking();
    }

    @Override
    public void onAdEvent(ViewableAd.AdEvent event) {
        viewableAd.onAdEvent(event);
    }

    @Override
    public void destroy() {
        // Moat stops before the tracker and activity are dropped, then the base class and wrapped
        // ad release their own state.
        if (moatTracker != null) {
            moatTracker.stopTracking();
        }
        moatTracker = null;
        activityRef.clear();
        super.destroy();
        viewableAd.destroy();
    }
}
