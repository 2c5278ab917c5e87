/*
 * When an interstitial ad closes, the result dialog is shown after 300 ms and loading of the next
 * interstitial starts.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener
{
	final GameBluetoothController controller;

	AdClosedListener(GameBluetoothController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onAdClosed()
	{
		controller.resultDialog.showDelayed(300L);
		controller.loadInterstitialAd();
	}
}
