package com.wellaren.hez2.controller;

import android.widget.TextView;

import com.wellaren.hez2.ui.view.FlipView;

/**
 * Flips a score view and then animates two counters.
 */
final class FlipRunnable implements Runnable {

    final GameController controller;
    final FlipView flipView;
    final TextView bonusText;
    /**
     * Holds the count the bonus text goes up to from 0.
     */
    final int bonus;
    final TextView scoreText;
    /**
     * fromScore is the start and toScore the end of the score text's count.
     */
    final int fromScore;
    final int toScore;

    FlipRunnable(final GameController controller, final FlipView flipView, final TextView bonusText,
            final int bonus, final TextView scoreText, final int fromScore, final int toScore) {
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
        this.flipView.flip(false).addListener(new FlipEndListener(this));
    }
}
