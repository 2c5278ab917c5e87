package com.wellaren.hez2.util;

/**
 * Starts the spinner's rotation set. RotationAnimator.start posts it with a 500 ms delay.
 */
class StartRotationRunnable implements Runnable {

    final RotationAnimator spinner;

    StartRotationRunnable(RotationAnimator s) {

        spinner = s;
    }

    @Override
    public void run() {

        spinner.animatorSet.start();
    }
}
