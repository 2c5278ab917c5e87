/*
 * Shows the result dialog 300 ms after an ad is closed, then loads the next interstitial so one is
 * ready for next time.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener2 extends AdListener {

    private final GameController controller;

    AdClosedListener2(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClosed() {
        controller.resultDialog.showDelayed(300L);
        controller.loadInterstitial();
    }
}
