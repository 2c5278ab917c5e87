/*
 * Once an interstitial ad closes, shows the result dialog after 300 ms and starts loading the next
 * interstitial.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.ads.AdListener;

    class AdClosedListener3 extends AdListener {
        final GameGplusController controller;

        AdClosedListener3(GameGplusController controller) {
            this.controller = controller;
        }

        @Override
        public void onAdClosed() {
            controller.resultDialog.showDelayed(300L);
            controller.loadInterstitialAd();
        }
    }
