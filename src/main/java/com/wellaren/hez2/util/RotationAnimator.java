package com.wellaren.hez2.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorSet;
import com.wellaren.hez2.R;

/**
 * Spins an image view with the rotation animation from resources. Calling start posts
 * StartRotationRunnable with a fixed 500 ms delay. When each rotation ends, RotationEndListener
 * restarts it after delay milliseconds if looping is set.
 */
public class RotationAnimator {

    AnimatorSet animatorSet;

    boolean looping;
    /**
     * The default is 0, so a looping rotation restarts at once until setDelay is called. The value
     * is read at the end of each rotation, so a change applies to the next restart.
     */
    int delay;

    public RotationAnimator(Context context, ImageView v) {

        Animator rotation = AnimatorInflater.loadAnimator(context, R.anim.rotate_anim);
        rotation.setTarget(v);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(rotation);
        animatorSet.addListener(new RotationEndListener(this));
    }

    public void setDelay(int newDelay) {

        delay = newDelay;
    }

    public void setLooping(boolean loop) {

        looping = loop;
    }

    public void start() {

        // The 500 ms delay ignores setDelay. The Handler is bound to the calling thread's looper,
        // so start must be called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new StartRotationRunnable(this),500L);
    }
}
