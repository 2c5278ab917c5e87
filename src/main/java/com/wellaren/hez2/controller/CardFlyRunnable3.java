/*
 * Sets up the flight of one card. It reads the card view's position, places the shared flying
 * image over it at full scale, and hides the real card view. It then plays a sound and starts
 * AnimationHelper's field animation. The fields stay readable by CardFlyAnimListener3, which
 * finishes the move, so they must describe the same card.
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
 * Animates an opponent card from its spot in the hand to the field; CardFlyAnimListener3 moves the
 * model once the flight ends.
 */
class CardFlyRunnable3 implements Runnable {
        final GameGplusController controller;
        final CardView card;
        final SimpleHandView hand;
        final ImageView cardImage;
        final Card cardModel;

        CardFlyRunnable3(GameGplusController controller, CardView card, SimpleHandView hand, ImageView cardImage, Card cardModel) {
            this.controller = controller;
            this.card = card;
            this.hand = hand;
            this.cardImage = cardImage;
            this.cardModel = cardModel;
        }

        @Override
        public void run() {
            int[] location = new int[2];
            card.getLocationInWindow(location);
            // The vertical bounds use the hand view's top plus the card's top inside it, and the
            // horizontal bounds use the window location. For example, a hand top of 500, a card
            // top of 10 and a height of 120 give a top of 510 and a bottom of 630.
            int top = hand.getTop() + card.getTop();
            int bottom = top + card.getHeight();
            int left = location[0];
            int right = location[0] + card.getWidth();
            controller.setViewBounds(cardImage, left, top, right, bottom);
            // The scale is reset to 1 so the image starts at the card's full size, whatever scale
            // it was left at.
            ViewHelper.setScaleX(cardImage, 1.0F);
            ViewHelper.setScaleY(cardImage, 1.0F);
            cardImage.setVisibility(View.VISIBLE);
            // The card view is only hidden here, and CardFlyAnimListener3 removes it from the hand
            // view after the flight.
            card.setVisibility(View.INVISIBLE);
            if (cardModel.effect != Effect.NONE) {
                controller.soundManager.playSound(controller.self(), SoundManager.playSound);
            } else {
                controller.soundManager.playSound(controller.self(), SoundManager.playSound);
            }
            // The listener is attached to the animator that AnimationHelper returns, so the model
            // changes happen only when that animation ends.
            AnimationHelper.playCardToField(cardImage, controller.fieldView).addListener(new CardFlyAnimListener3(this));
        }
    }
