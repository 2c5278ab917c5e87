/*
 * Does the same as AdClosedListener2 for the other ad delegate. It shows the result dialog 300 ms
 * after the interstitial closes and then loads the next one.
 */
package com.wellaren.hez2.controller;

import com.chartboost.sdk.ChartboostDelegate;

final class InterstitialClosedListener extends ChartboostDelegate {

    private final GameController controller;

    InterstitialClosedListener(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void didCloseInterstitial(String location) {
        // The base class is called first, before the dialog is scheduled.
        super.didCloseInterstitial(location);
        controller.resultDialog.showDelayed(300L);
        controller.loadInterstitial();
    }
}
