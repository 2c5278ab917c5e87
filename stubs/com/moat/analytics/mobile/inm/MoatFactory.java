// Stand-in for the Moat SDK's MoatFactory (no registry here serves it).
package com.moat.analytics.mobile.inm;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Makes viewability trackers.
 */
public class MoatFactory {

    private MoatFactory() {
    }

    public static MoatFactory create(Activity activity) {
        return new MoatFactory();
    }

    public WebAdTracker createWebAdTracker(WebView webView) {
        return new WebAdTracker(webView);
    }
}
