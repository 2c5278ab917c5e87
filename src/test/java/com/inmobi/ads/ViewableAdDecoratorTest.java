/*
 * Checks MoatWebViewableAd and NativeVideoViewableAd against a recording ViewableAd. Each test
 * compares the exact list of calls that reached the wrapped ad, and inspects the static
 * WebAdTracker.tracked or ImpressionTracker.tracked record between start and stop. runThrough
 * plays the usual start, click, stop and destroy sequence for the tests that only check the end
 * state.
 */
package com.inmobi.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.moat.analytics.mobile.inm.WebAdTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The two viewability decorators hand each call on to the ad they wrap, and start and stop their
 * own tracking around it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewableAdDecoratorTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final WebView webView = new WebView(activity);
    /**
     * Filled by the wrapped ad below; JUnit builds a new test instance for each method, so every
     * test starts with this list empty.
     */
    final List<String> calls = new ArrayList<String>();

    /** The wrapped ad: records each call it gets. */
    final ViewableAd wrapped = new ViewableAd() {
        @Override
        public View getPrimaryView() {
            calls.add("primary");
            return webView;
        }

        @Override
        public void startImpressionTracking(AdConfig.ImpressionConfig config, View... rootViews) {
            calls.add("start");
        }

        @Override
        public void stopImpressionTracking() {
            calls.add("stop");
        }

        @Override
        public void onAdEvent(AdEvent event) {
            calls.add("event " + event);
        }

        @Override
        public void destroy() {
            calls.add("destroy");
        }
    };

    /**
     * The tracker records are static and outlive the test instance, so they are emptied after
     * every test.
     */
    @After
    public void clearTrackers() {
        WebAdTracker.tracked.clear();
        ImpressionTracker.tracked.clear();
    }

    void runThrough(ViewableAd ad, boolean trackingEnabled) {
        ad.startImpressionTracking(new AdConfig.ImpressionConfig(trackingEnabled));
        ad.onAdEvent(ViewableAd.AdEvent.CLICK);
        ad.stopImpressionTracking();
        ad.destroy();
    }

    @Test
    public void moatDecoratorTracksTheWebViewAndHandsEachCallOn() {
        MoatWebViewableAd ad = new MoatWebViewableAd(activity, wrapped, Collections.<String, Object>singletonMap("enabled", true));
        assertSame(webView, ad.getPrimaryView());
        ad.startImpressionTracking(new AdConfig.ImpressionConfig(true));
        assertEquals(Collections.singletonList(webView), WebAdTracker.tracked);
        ad.onAdEvent(ViewableAd.AdEvent.CLICK);
        ad.stopImpressionTracking();
        assertTrue(WebAdTracker.tracked.isEmpty());
        ad.destroy();
        // The first "primary" comes from the explicit call above. The second comes from the
        // decorator asking the wrapped ad for its view inside startImpressionTracking, before it
        // passes start on.
        assertEquals(List.of("primary", "primary", "start", "event CLICK", "stop", "destroy"), calls);
    }

    @Test
    public void moatDecoratorStillStartsTheAdWhenTrackingIsOff() {
        runThrough(new MoatWebViewableAd(activity, wrapped, Collections.<String, Object>singletonMap("enabled", true)), false);
        assertTrue(WebAdTracker.tracked.isEmpty());
        // With tracking off nothing is recorded, yet the decorator still asks for the primary view
        // once and passes start on.
        assertEquals(List.of("primary", "start", "event CLICK", "stop", "destroy"), calls);
    }

    @Test
    public void videoDecoratorTracksTheVideoViewFromStartToStop() {
        NativeStrandVideoWrapper container = new NativeStrandVideoWrapper(activity);
        NativeStrandAd strand = new NativeStrandAd(container, false);
        NativeVideoViewableAd ad = new NativeVideoViewableAd(activity, strand, wrapped);
        ad.startImpressionTracking(new AdConfig.ImpressionConfig(true));
        // The record is keyed by the strand ad and holds its container's video view.
        assertSame(container.getVideoView(), ImpressionTracker.tracked.get(strand));
        ad.onAdEvent(ViewableAd.AdEvent.IMPRESSION);
        ad.stopImpressionTracking();
        assertTrue(ImpressionTracker.tracked.isEmpty());
        ad.destroy();
        // Unlike the web decorator, no "primary" appears here: this decorator's steps never ask
        // the wrapped ad for its view.
        assertEquals(List.of("start", "event IMPRESSION", "stop", "destroy"), calls);
    }

    @Test
    public void videoDecoratorLeavesASuppressedAdUntrackedButStillStartsIt() {
        // The second argument is true here and false in the test above; that is the only
        // difference between the two setups.
        NativeStrandAd strand = new NativeStrandAd(new NativeStrandVideoWrapper(activity), true);
        runThrough(new NativeVideoViewableAd(activity, strand, wrapped), true);
        assertTrue(ImpressionTracker.tracked.isEmpty());
        assertEquals(List.of("start", "event CLICK", "stop", "destroy"), calls);
    }
}
