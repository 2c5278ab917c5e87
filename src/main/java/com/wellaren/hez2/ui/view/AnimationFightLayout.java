package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Guided tour layout whose children slide in from the left and right sides on start(), facing
 * each other.
 */
public class AnimationFightLayout extends FrameLayout {

    public AnimationFightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        for (int i = 0; i < getChildCount(); i++) {
            // Even-indexed children start one parent width to the left and odd-indexed ones one
            // width to the right. All of them end at their laid-out place, with no vertical
            // movement.
            Animation slide = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, i % 2 == 0 ? -1f : 1f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            // All children slide at the same time for 600 ms.
            slide.setDuration(600);
            getChildAt(i).startAnimation(slide);
        }
    }
}
