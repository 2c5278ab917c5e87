// Stand-in for the InMobi SDK's NativeStrandVideoView (no registry here serves it).
package com.inmobi.ads;

import android.content.Context;
import android.view.View;

/**
 * The view a native ad's video plays in.
 */
public class NativeStrandVideoView extends View {

    public NativeStrandVideoView(Context context) {
        super(context);
    }
}
