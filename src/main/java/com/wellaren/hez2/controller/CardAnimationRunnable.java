/*
 * Starts the animation that carries a played card from the hand to the field. It places an overlay
 * image exactly over the tapped card, hides the real card and plays the play sound. It then runs
 * the field animation, whose end listener, CardAnimationEndListener, reads this object's fields to
 * finish the move.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.ui.view.CardView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.util.AnimationHelper;

final class CardAnimationRunnable implements Runnable {

    /**
     * These fields are package-private because CardAnimationEndListener reads them all through its
     * owner reference.
     */
    final GameController controller;
    final CardView card;
    final SimpleHandView hand;
    final ImageView image;
    final Card cardModel;

    CardAnimationRunnable(final GameController controller, final CardView card,
            final SimpleHandView hand, final ImageView image, final Card cardModel) {
        this.controller = controller;
        this.card = card;
        this.hand = hand;
        this.image = image;
        this.cardModel = cardModel;
    }

    @Override
    public void run() {
        // The horizontal position comes from the card's place in the window. The vertical position
        // is the hand's top plus the card's top within the hand.
        final int[] location = new int[2];
        card.getLocationInWindow(location);
        // Example: hand top 600, card top 20 and height 150 give top 620 and bottom 770. A window
        // x of 40 and width 100 give left 40 and right 140.
        final int top = this.hand.getTop() + this.card.getTop();
        final int bottom = top + this.card.getHeight();
        final int left = location[0];
        final int right = location[0] + this.card.getWidth();
        this.controller.setViewBounds(this.image, left, top, right,
                bottom);
        // The scale is reset to 1 before each run, so the overlay starts at the card's full size.
        ViewHelper.setScaleX(this.image, 1.0f);
        ViewHelper.setScaleY(this.image, 1.0f);
        this.image.setVisibility(View.VISIBLE);
        // The real card is hidden while the overlay stands in for it. CardAnimationEndListener
        // later removes the card from the hand view.
        this.card.setVisibility(View.INVISIBLE);
        // Each branch plays SoundManager.playSound, before the animation starts.
        if (this.controller.turnManager.getState() == GameState.End) {
            this.controller.soundManager
                    .playSound(this.controller.self(),
                            SoundManager.playSound);
        } else if (this.cardModel.effect != Effect.NONE) {
            this.controller.soundManager
                    .playSound(this.controller.self(),
                            SoundManager.playSound);
        } else {
            this.controller.soundManager
                    .playSound(this.controller.self(),
                            SoundManager.playSound);
        }
        AnimationHelper
                .playCardToField(image, this.controller.fieldView)
                .addListener(new CardAnimationEndListener(this));
    }

}
