/*
 * Fades every child from transparent to opaque over 500 ms, delaying each start by 300 ms per
 * index in child order, so the third child (index 2) starts at 600 ms and is fully shown at 1100
 * ms.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Guided tour layout whose children fade in one after the other on start().
 */
public class AnimationLayout extends FrameLayout {

    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        for (int i = 0; i < getChildCount(); i++) {
            Animation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(500);
            fade.setStartOffset(i * 300);
            getChildAt(i).startAnimation(fade);
        }
    }
}
