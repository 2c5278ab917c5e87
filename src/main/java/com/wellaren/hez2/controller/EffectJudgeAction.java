/*
 * Applies the suit chosen on the remote side. The played pile's last suit is set to it, and the
 * suit icon is updated to match.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Suit;

class EffectJudgeAction extends GameAction
{
	Suit suit;
	final GameBluetoothController controller;

	EffectJudgeAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : EffectJudge");
		controller.playedPile.setLastSuit(suit);
		controller.setCardTypeIcon(suit);
	}
}
