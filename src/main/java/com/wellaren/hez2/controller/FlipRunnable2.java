/*
 * Starts a score reveal by flipping the flip view. When that flip ends, FlipEndListener2 runs the
 * two count animations using the values held here.
 */
package com.wellaren.hez2.controller;

import android.widget.TextView;

import com.wellaren.hez2.ui.view.FlipView;

class FlipRunnable2 implements Runnable {
        final GameGplusController controller;
        final FlipView flipView;
        final TextView bonusText;
        final int bonus;
        final TextView scoreText;
        /**
         * fromScore and toScore bound the score count; for example, 120 and 150 make the score
         * text count from 120 up to 150.
         */
        final int fromScore;
        final int toScore;

        FlipRunnable2(GameGplusController controller, FlipView flipView, TextView bonusText, int bonus, TextView scoreText, int fromScore, int toScore) {
            this.controller = controller;
            this.flipView = flipView;
            this.bonusText = bonusText;
            this.bonus = bonus;
            this.scoreText = scoreText;
            this.fromScore = fromScore;
            this.toScore = toScore;
        }

        @Override
        public void run() {
            flipView.flip(false).addListener(new FlipEndListener2(this));
        }
    }
