package com.wellaren.hez2.util;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Sets the given drawable on the image view when the watched animation ends. dealCardToHand uses
 * this to turn the card's back into its face partway through the flip.
 */
final class ImageSetListener extends AnimationEndListener {

    final ImageView imageView;
    final int resId;

    ImageSetListener(ImageView iv, int ri) {

        imageView = iv;
        resId = ri;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        imageView.setImageResource(resId);
    }
}
