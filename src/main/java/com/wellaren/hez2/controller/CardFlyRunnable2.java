/*
 * Starts a played card's flight from the hand to the field. It sets an overlay image over the
 * card's bounds on screen and hides the real card, so only the overlay is seen. It then plays the
 * play sound and animates the overlay toward the field view, with a PlayCardAnimListener built
 * from this runnable attached.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.ui.view.CardView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.util.AnimationHelper;

class CardFlyRunnable2 implements Runnable {
    final GameGplusController controller;
    final CardView card;
    final SimpleHandView handView;
    final ImageView image;
    final Card cardModel;
    
    CardFlyRunnable2(GameGplusController controller, CardView card, SimpleHandView handView, ImageView image, Card cardModel){
        this.controller=controller;
        this.card=card;
        this.handView=handView;
        this.image=image;
        this.cardModel=cardModel;
    }
    @Override
    public void run() {
        // where to grab the card
        int pos[] = new int[2];
        card.getLocationInWindow(pos);
        // The top is the hand's top plus the card's top inside it, and the left comes from the
        // window location in pos[0]; each far edge adds the card's size.
        int srcTop = handView.getTop() + card.getTop();
        int srcBottom = srcTop + card.getHeight();
        int srcLeft = pos[0];
        int srcRight = pos[0] + card.getWidth();
        controller.setViewBounds(image, srcLeft, srcTop, srcRight, srcBottom);

        // The scale is reset so the overlay starts at the card's full size before the animation
        // shrinks or moves it.
        ViewHelper.setScaleX(image, 1.0f);
        ViewHelper.setScaleY(image, 1.0f);
        image.setVisibility(View.VISIBLE);
        card.setVisibility(View.INVISIBLE);
        controller.soundManager.playSound(controller.self(), SoundManager.playSound);

        AnimationHelper.playCardToField(image, controller.fieldView).addListener(new PlayCardAnimListener(this));
    }

}
