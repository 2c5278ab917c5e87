// Stand-in for the InMobi SDK's NativeStrandVideoWrapper (no registry here serves it).
package com.inmobi.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container view around a native ad's video view.
 */
public class NativeStrandVideoWrapper extends FrameLayout {
    private final NativeStrandVideoView videoView;

    public NativeStrandVideoWrapper(Context context) {
        super(context);
        videoView = new NativeStrandVideoView(context);
        addView(videoView);
    }

    public NativeStrandVideoView getVideoView() {
        return videoView;
    }
}
