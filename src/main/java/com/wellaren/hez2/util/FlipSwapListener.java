package com.wellaren.hez2.util;

import android.view.View;

import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Resets the rotation on both views so neither stays half turned, swaps which one is visible, then
 * starts the second half.
 */
final class FlipSwapListener extends AnimationEndListener {

    final View hideView;
    final View showView;
    final com.b.a.a flipIn;

    FlipSwapListener(View hView, View sView, com.b.a.a flip) {

        hideView = hView;
        showView = sView;
        flipIn = flip;
    }

    @Override
    public void b(com.b.a.a animation) {
        hideView.setRotationY(0);
        showView.setRotationY(0);
        hideView.setVisibility(View.INVISIBLE);
        showView.setVisibility(View.VISIBLE);
        flipIn.a();
    }
}
