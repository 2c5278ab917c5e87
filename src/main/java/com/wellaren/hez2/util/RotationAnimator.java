package com.wellaren.hez2.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.wellaren.hez2.R;

/**
 * Runs the rotation animation once or repeatedly, with a pause between runs.
 */
public class RotationAnimator {

    com.b.a.e animatorSet;

    boolean looping;
    int delay;

    public RotationAnimator(Context context, ImageView v) {

        com.b.a.a rotation = com.b.a.c.a(context, R.anim.rotate_anim);
        rotation.a(v);
        animatorSet = new com.b.a.e();
        animatorSet.b(new com.b.a.a[]{rotation});
        animatorSet.a(new RotationEndListener(this));
    }

    public void setDelay(int newDelay) {

        delay = newDelay;
    }

    public void setLooping(boolean loop) {

        looping = loop;
    }

    public void start() {

        // The first run always waits 500 ms; setDelay only affects the gap between later runs.
        new Handler().postDelayed(new StartRotationRunnable(this),500L);
    }
}
