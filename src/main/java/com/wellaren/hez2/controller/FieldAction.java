/*
 * Puts a card sent by the remote device onto the field. It is removed from the local deck and
 * passed to applyDrawnCard, with no deck check afterwards.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Card;

class FieldAction extends GameAction
{
	Card card;
	final GameBluetoothController controller;

	FieldAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : Field");
		controller.deck.removeCard(card);
		controller.applyDrawnCard(card);
	}
}
