package com.wellaren.hez2.ui.player;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.controller.BaseGameController;

/**
 * The user on this device: plays by tapping cards and the deck, and picks the suit after a JUDGE
 * from a list of the four suits.
 */
public class LocalUserView extends GameEngine implements DialogInterface.OnClickListener {

    public LocalUserView(BaseGameController controller) {
        super(controller);
    }

    /**
     * Waits for the user's tap; in a replay the recorded move is played instead.
     */
    @Override
    public void play() {
        // Outside a replay this returns false and does nothing, so the turn waits for a tap.
        replayNextMove();
    }

    @Override
    protected void chooseSuit() {
        // Names are placed by ordinal, so the dialog's which maps back through
        // Suit.values()[which].
        String[] names = new String[Suit.values().length];
        for (Suit suit : Suit.values()) {
            names[suit.ordinal()] = suit.name();
        }
        // Not cancelable, so the dialog closes only through a suit pick.
        new AlertDialog.Builder(controller).setItems(names, this).setCancelable(false).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.onSuitChosen(Suit.values()[which]);
    }
}
