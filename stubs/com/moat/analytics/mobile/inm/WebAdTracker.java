// Stand-in for the Moat SDK's WebAdTracker (no registry here serves it).
package com.moat.analytics.mobile.inm;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks one web ad. Each track() call adds its WebView to the static list tracked, so a test can
 * see it, and stopTracking() takes it out; a test clears it.
 */
public class WebAdTracker {
    public static final List<WebView> tracked = new ArrayList<WebView>();

    private final WebView webView;

    WebAdTracker(WebView webView) {
        this.webView = webView;
    }

    public boolean track() {
        tracked.add(webView);
        return true;
    }

    public void stopTracking() {
        tracked.remove(webView);
    }
}
