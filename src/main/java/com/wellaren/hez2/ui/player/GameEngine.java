package com.wellaren.hez2.ui.player;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Deck;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.Hand;
import com.wellaren.hez2.cards.PlayedPile;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.controller.BaseGameController;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.domain.model.Player;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.TurnManager;

import java.util.List;

/**
 * One seat at the table: its player, its hand and, in a replay, its recorded moves. TurnManager
 * calls play() when the seat's turn comes and, offline, playEffect() when it must answer a REST
 * or TAKE2 on the pile.
 */
public abstract class GameEngine {

    protected final BaseGameController controller;
    protected final TurnManager turnManager;
    /**
     * One hand per seat, never replaced.
     */
    private final Hand hand = new Hand();
    private Player player;
    /**
     * moves is null outside a replay. index points at the next recorded move to play.
     */
    private List<Move> moves;
    private int index;

    public GameEngine(BaseGameController controller) {
        this.controller = controller;
        this.turnManager = TurnManager.getInstance(controller);
    }

    public abstract void play();

    /**
     * Asks this seat for the suit to follow after its JUDGE card; the answer goes to
     * controller.onSuitChosen.
     */
    protected abstract void chooseSuit();

    /**
     * Offline: a REST or TAKE2 is answered with a card of the same effect when the hand has one
     * (answerEffect); otherwise TAKE2 draws the pending cards and REST skips this turn.
     */
    public void playEffect() {
        Effect effect = PlayedPile.getInstance().getLastEffect();
        Card answer = null;
        if (moves == null) {
            // The loop keeps overwriting, so the last matching card in the hand is the one that
            // answers.
            for (Card card : hand.getCards()) {
                if (card.effect == effect) {
                    answer = card;
                }
            }
        } else if (index < moves.size() && moves.get(index).getMoveType() == Move.MoveType.Throw
                && moves.get(index).getCardEffect() == effect) {
            replayNextMove();
            return;
        }
        if (answer != null) {
            answerEffect(answer);
        } else if (effect == Effect.TAKE2) {
            controller.onEffectApplied();
        } else {
            turnManager.setState(GameState.UserTurn);
            turnManager.playCurrentTurn();
        }
    }

    /**
     * This seat holds a card that answers the effect on the pile; by default it waits for the
     * user's tap.
     */
    protected void answerEffect(Card card) {
    }

    /**
     * Offline: the seat that played the card enacts its effect. REST and TAKE2 (two more cards to
     * draw, stacking) go to the next seat; JUDGE lets this seat pick the suit.
     */
    public void applyEffect(Effect effect) {
        if (effect == Effect.JUDGE) {
            if (moves == null) {
                chooseSuit();
            } else {
                // In a replay the suit is read from the recording instead of being asked for.
                controller.onSuitChosen(getReplayedSuit());
            }
            return;
        }
        if (effect == Effect.TAKE2) {
            // From 0, two TAKE2 cards in a row leave 4 cards to draw.
            turnManager.pendingDraws += 2;
        }
        turnManager.setState(GameState.Effect);
        turnManager.playCurrentTurn();
    }

    /**
     * An effect played on the other device reaches this seat.
     */
    public void receiveEffect(Effect effect) {
    }

    /**
     * Plays this seat's next recorded move; false when the seat has no recorded moves, that is
     * outside a replay. A recorded draw goes through the controller, whose drawCard reads it.
     */
    protected boolean replayNextMove() {
        if (moves == null) {
            return false;
        }
        // Once the moves run out nothing is played, but the method still returns true, so callers
        // do not choose a card themselves.
        if (index < moves.size()) {
            Move move = moves.get(index);
            if (move.getMoveType() == Move.MoveType.Throw) {
                // Only a throw advances index here. A draw leaves it to the controller.
                index++;
                controller.onCardSelected(Deck.getInstance(controller).findCard(move.getCardNumber(), move.getCardType()));
            } else {
                controller.onTurnTimeout();
            }
        }
        return true;
    }

    /**
     * The suit a JUDGE was followed with in the recording: that of the first card played after
     * it, the two seats' moves taken in turn from the other seat's; else the pile's.
     */
    private Suit getReplayedSuit() {
        // Assumes two seats: the other seat is 1 when this seat is 0, and 0 otherwise.
        GameEngine other = turnManager.getPlayer(turnManager.getPlayer(0) == this ? 1 : 0);
        // The moves are interleaved starting with the other seat, since this seat has just played
        // the JUDGE. For i = 0, 1, 2 this reads other.index, this.index, other.index + 1. The at
        // check stops reads past either list's end.
        for (int i = 0; i < moves.size() + other.moves.size(); i++) {
            GameEngine seat = i % 2 == 0 ? other : this;
            int at = seat.index + i / 2;
            if (at < seat.moves.size() && seat.moves.get(at).getMoveType() == Move.MoveType.Throw) {
                return seat.moves.get(at).getCardType();
            }
        }
        // No later throw was recorded, so the current suit is kept.
        return PlayedPile.getInstance().getLastSuit();
    }

    /**
     * Starts the recorded moves again from the first.
     */
    public void refresh() {
        // Only the position is reset; the recorded moves stay.
        index = 0;
    }

    public Hand getHand() {
        return hand;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public List<Move> getMoves() {
        return moves;
    }

    public void setMoves(List<Move> moves) {
        this.moves = moves;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
