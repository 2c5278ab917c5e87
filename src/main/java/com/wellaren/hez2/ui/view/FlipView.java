package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.util.AnimationHelper;

/**
 * Container view that can flip between its 2 children.
 */
public class FlipView extends FrameLayout implements android.view.View.OnClickListener {

    /**
     * False while child 0 is the face shown; the view expects exactly two children.
     */
    private boolean flipped;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        flip(true);
    }

    /**
     * With animate, the currently shown child flips out and flipped toggles; without it, the view
     * resets to the front and then runs the front-to-back flip, so it ends flipped.
     */
    public Animator flip(boolean animate) {
        Animator anim;
        if (animate) {
            anim = AnimationHelper.flipCard(getChildAt(flipped ? 1 : 0), getChildAt(flipped ? 0 : 1));
            flipped = !flipped;
        } else {
            resetFlip();
            anim = AnimationHelper.flipCard(getChildAt(0), getChildAt(1));
            flipped = true;
        }
        return anim;
    }

    public void resetFlip() {
        getChildAt(0).setVisibility(View.VISIBLE); // front
        getChildAt(1).setVisibility(View.INVISIBLE); // back
        flipped = false;
    }

    /**
     * Disabling also resets to the front, so a view left flipped shows child 0 again.
     */
    public void setFlipEffect(boolean flippingEnabled) {
        if (flippingEnabled) {
            setOnClickListener(this);
        } else {
            resetFlip();
            setOnClickListener(null);
        }
    }
}
