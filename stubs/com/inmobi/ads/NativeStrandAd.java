// Stand-in for the InMobi SDK's NativeStrandAd (no registry here serves it), the container that
// NativeVideoViewableAd tracks.
package com.inmobi.ads;

import android.view.View;

/**
 * A native ad holding a video container view; tracking may be suppressed for it.
 */
public class NativeStrandAd {
    private final View videoContainerView;
    private final boolean trackingSuppressed;

    public NativeStrandAd(View videoContainerView, boolean trackingSuppressed) {
        this.videoContainerView = videoContainerView;
        this.trackingSuppressed = trackingSuppressed;
    }

    public View getVideoContainerView() {
        return videoContainerView;
    }

    public boolean isTrackingSuppressed() {
        return trackingSuppressed;
    }
}
