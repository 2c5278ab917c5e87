/*
 * Holds a flip view, two text views and their count values. When run, it flips the view and
 * attaches FlipEndListener3, which reads these fields to animate both counts once the flip ends.
 */
package com.wellaren.hez2.controller;

import android.widget.TextView;

import com.wellaren.hez2.ui.view.FlipView;

class FlipRunnable3 implements Runnable {

    final GameBluetoothController controller;

    final FlipView flipView;

    final TextView leftText;
    final TextView rightText;

    final int leftTarget;
    final int rightStart;
    final int rightTarget;

    FlipRunnable3(
            GameBluetoothController c,
            FlipView view,
            TextView lText,
            int lTarget,
            TextView rText,
            int rStart,
            int rTarget) {

        controller = c;
        flipView = view;
        leftText = lText;
        leftTarget = lTarget;
        rightText = rText;
        rightStart = rStart;
        rightTarget = rTarget;
    }

    @Override
    public void run() {

        // The listener goes on the animator that flip returns, so the counts wait for the flip to
        // finish.
        flipView.flip(false).addListener(new FlipEndListener3(this));
    }
}
