/*
 * Places an overlay over a card and flies it to the field, with the same bounds logic as
 * CardFlyRunnable. When the animation ends, CardPlayAnimListener takes over; it also applies the
 * card's effect or finishes the turn.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.ui.view.CardView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.util.AnimationHelper;

class CardMoveRunnable implements Runnable
{
	final GameBluetoothController controller;
	final CardView cardView;
	final SimpleHandView handView;
	final ImageView imageView;
	final Card card;

	CardMoveRunnable(GameBluetoothController controller, CardView cardView,
			SimpleHandView handView, ImageView imageView, Card card)
	{
		this.controller = controller;
		this.cardView = cardView;
		this.handView = handView;
		this.imageView = imageView;
		this.card = card;
	}

	@Override
	public void run()
	{
		int[] loc = new int[2];
		cardView.getLocationInWindow(loc);
		int top = handView.getTop() + cardView.getTop();
		// For a card at window x 40 with width 80, top 610 and height 120, the bounds are 40, 610,
		// 120, 730.
		controller.setViewBounds(imageView, loc[0], top, loc[0]
				+ cardView.getWidth(), top + cardView.getHeight());
		ViewHelper.setScaleX(imageView, 1f);
		ViewHelper.setScaleY(imageView, 1f);
		imageView.setVisibility(View.VISIBLE);
		// The real card view is hidden while the overlay is visible, so the card is not drawn
		// twice during the flight.
		cardView.setVisibility(View.INVISIBLE);
		if (card.effect != Effect.NONE)
		{
			controller.soundManager.playSound(controller.self(),
					SoundManager.playSound);
		}
		else
		{
			controller.soundManager.playSound(controller.self(),
					SoundManager.playSound);
		}
		AnimationHelper
				.playCardToField(imageView,
						controller.fieldView)
				.addListener(new CardPlayAnimListener(this));
	}
}
