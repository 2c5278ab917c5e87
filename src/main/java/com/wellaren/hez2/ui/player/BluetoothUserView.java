package com.wellaren.hez2.ui.player;

import android.content.DialogInterface;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.PlayedPile;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.controller.BaseGameController;
import com.wellaren.hez2.game.GameState;

/**
 * The user of a game played against another device (Bluetooth or online). Each effect is enacted
 * here and told to the other side through the controller's hooks: REST sendRest, TAKE2
 * sendTake2, the JUDGE suit onSuitChosen, the end of the turn sendEndTurn.
 */
public class BluetoothUserView extends LocalUserView {

    public BluetoothUserView(BaseGameController controller) {
        super(controller);
    }

    /**
     * The user plays by tapping; nothing to do here.
     */
    @Override
    public void play() {
    }

    @Override
    public void applyEffect(Effect effect) {
        // The suit dialog's onClick sets the suit, tells the other side and ends the turn, so the
        // state is left unchanged here.
        if (effect == Effect.JUDGE) {
            chooseSuit();
            return;
        }
        if (effect == Effect.TAKE2) {
            // TAKE2 stacks: the pending draws grow by 2 before the other side is told.
            turnManager.pendingDraws += 2;
            controller.sendTake2();
        } else {
            controller.sendRest();
        }
        turnManager.setState(GameState.Effect);
        turnManager.playCurrentTurn();
    }

    /**
     * A REST or TAKE2 from the other side: with a card of the same effect the user answers by
     * tapping it; otherwise TAKE2 draws the pending cards and REST passes the turn back.
     */
    @Override
    public void receiveEffect(Effect effect) {
        // The user holds a card with the same effect: nothing is sent here, and the turn waits for
        // the tap that answers it.
        for (Card card : getHand().getCards()) {
            if (card.effect == effect) {
                return;
            }
        }
        if (effect == Effect.TAKE2) {
            controller.onEffectApplied();
        } else {
            // REST with no answer: the turn returns to the user, then endTurn passes it back to
            // the other side.
            turnManager.setState(GameState.UserTurn);
            controller.onPhaseChanged(GameState.UserTurn);
            endTurn();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pile's suit and the icon are set before the other side is told, and the turn ends
        // last.
        Suit suit = Suit.values()[which];
        PlayedPile.getInstance().setLastSuit(suit);
        controller.setCardTypeIcon(suit);
        controller.onSuitChosen(suit);
        endTurn();
    }

    private void endTurn() {
        // The turn advances locally before the other side is told.
        turnManager.playCurrentTurn();
        controller.sendEndTurn();
    }
}
