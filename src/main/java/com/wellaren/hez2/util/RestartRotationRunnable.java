/*
 * Starts the spinner's rotation again. RotationEndListener posts this after the spinner's delay
 * while looping is set.
 */
package com.wellaren.hez2.util;

class RestartRotationRunnable implements Runnable {

    final RotationEndListener listener;

    RestartRotationRunnable(RotationEndListener l) {

        listener = l;
    }

    @Override
    public void run() {

        listener.spinner.animatorSet.start();
    }
}
