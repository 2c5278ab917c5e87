/*
 * Replays an opponent's draw. The card leaves the local deck, the deck is checked, and the card is
 * shown as drawn by the remote player.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Card;

class DrawCardAction extends GameAction
{
	Card card;
	final GameBluetoothController controller;

	DrawCardAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : DrawCard");
		controller.deck.removeCard(card);
		controller.checkDeck();
		controller.showRemoteDrawnCard(card);
	}
}
