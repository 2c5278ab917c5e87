/*
 * Applies a chosen suit: the played pile records it as its last suit, and the suit icon is set to
 * match.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Suit;

class EffectJudgeAction2 extends GameAction2 {
        /**
         * Has no value until it is assigned after construction, and execute passes it on
         * unchecked.
         */
        Suit suit;
        final GameGplusController controller;

        EffectJudgeAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : EffectJudge");
            controller.playedPile.setLastSuit(suit);
            controller.setCardTypeIcon(suit);
        }
    }
