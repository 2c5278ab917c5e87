/*
 * Wraps another ViewableAd for a native strand video ad and adds an ImpressionTracker that watches
 * the video view inside the strand's video wrapper. The container given to the constructor becomes
 * the base class's ad container, and start and stop cast it back to NativeStrandAd to find the
 * video view and check whether tracking is suppressed. Each start or stop does its own tracking
 * first, logging and reporting any exception, then always calls the same method on the wrapped ad.
 */
package com.inmobi.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.commons.core.telemetry.ExceptionEvent;
import com.inmobi.commons.core.telemetry.ExceptionReporter;
import com.inmobi.commons.core.utilities.Logger;

import java.lang.ref.WeakReference;

class NativeVideoViewableAd extends AdViewabilityBase {
    private static final String logTag = NativeVideoViewableAd.class.getSimpleName();

    @NonNull
    private final WeakReference<Context> contextRef;

    @NonNull
    private final ViewableAd viewableAd;

    /**
     * One tracker per wrapper; start and stop both pass it the same strand container.
     */
    @NonNull
    private final ImpressionTracker impressionTracker;

    NativeVideoViewableAd(@NonNull Context context, @NonNull NativeStrandAd parent,
            @NonNull ViewableAd ad) {
        super(parent);
        // Held weakly so the Context is not kept alive; once cleared, video tracking is skipped.
        contextRef = new WeakReference<>(context);
        viewableAd = ad;
        impressionTracker = new ImpressionTracker();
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
            NativeStrandAd nativeStrandAd = (NativeStrandAd) getAdContainer();
            NativeStrandVideoWrapper videoContainerView =
                    (NativeStrandVideoWrapper) nativeStrandAd.getVideoContainerView();
            Context context = contextRef.get();
            // Skipped when the context is gone, the strand has no video container, or the strand
            // suppresses tracking; the wrapped ad is still started in the finally block.
            if (context != null && videoContainerView != null && !nativeStrandAd.isTrackingSuppressed()) {

                // Track impressions on the video view itself
                NativeStrandVideoView videoView = videoContainerView.getVideoView();
                impressionTracker.startTracking(context, videoView, nativeStrandAd, impressionConfig);
            }
        } catch (Exception e) {
            Logger.log(Logger.InternalLogLevel.INTERNAL, logTag,
                    "Exception in startTrackingForImpression with message : " + e.getMessage());
            // Failures go to telemetry as well as the log and are not rethrown, so the finally
            // block always runs.
            ExceptionReporter.getInstance().report(new ExceptionEvent(e));
        } finally {
            viewableAd.startImpressionTracking(impressionConfig, rootViews);
        }
    }

    @Override
    public void stopImpressionTracking() {
        try {
            Context context = contextRef.get();
            NativeStrandAd parent = (NativeStrandAd) getAdContainer();
            // Uses the same suppression and context checks as start, so the tracker is only asked
            // to stop under the conditions it could have been started.
            if (!parent.isTrackingSuppressed() && context != null) {
                impressionTracker.stopTracking(context, parent);
            }
        } catch (Exception e) {
            Logger.log(Logger.InternalLogLevel.INTERNAL, logTag,
                    "Exception in stopTrackingForImpression with message : " + e.getMessage());
            ExceptionReporter.getInstance().report(new ExceptionEvent(e));
        } finally {
            viewableAd.stopImpressionTracking();
        }
    }

    @Override
    public void onAdEvent(ViewableAd.AdEvent event) {
        Logger.log(Logger.InternalLogLevel.INTERNAL, logTag, "Received event : " + event.toString());
        viewableAd.onAdEvent(event);
    }

    @Override
    public void destroy() {
        // Releases the base class state and the context before destroying the wrapped ad.
        super.destroy();
        contextRef.clear();
        viewableAd.destroy();
    }
}
