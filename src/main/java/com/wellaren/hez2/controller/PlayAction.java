/*
 * Replays an opponent's card play. The card is removed from the local deck, the deck is checked,
 * and onOppoCardPlayed handles the card itself.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Card;

class PlayAction extends GameAction
{
	Card card;
	final GameBluetoothController controller;

	PlayAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : Play");
		controller.deck.removeCard(card);
		controller.checkDeck();
		controller.onOppoCardPlayed(card);
	}
}
