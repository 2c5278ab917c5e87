/*
 * Starts a card's flight from a hand to the field. An overlay image is placed exactly over the
 * card view, the card view is hidden, and a play sound is made. CardFlyAnimListener completes the
 * move when the animation ends.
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

/**
 * Same as the card move: the overlay takes the card's place in the hand, then flies to the field.
 */
class CardFlyRunnable implements Runnable
{
	final GameBluetoothController controller;
	final CardView cardView;
	final SimpleHandView handView;
	final ImageView imageView;
	final Card card;

	CardFlyRunnable(GameBluetoothController controller, CardView cardView,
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
		// The left edge comes from the card's window location, while the top is the hand's top
		// plus the card's offset inside the hand. For example, a hand top of 600 and a card top of
		// 10 give a top of 610, and a height of 120 then gives a bottom of 730.
		int top = handView.getTop() + cardView.getTop();
		int bottom = top + cardView.getHeight();
		controller.setViewBounds(imageView, loc[0], top, loc[0]
				+ cardView.getWidth(), bottom);
		// The scale is reset to 1 so the overlay starts at the card's own size.
		ViewHelper.setScaleX(imageView, 1f);
		ViewHelper.setScaleY(imageView, 1f);
		imageView.setVisibility(View.VISIBLE);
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
				.addListener(new CardFlyAnimListener(this));
	}
}
