/*
 * Replays a stored match on the game screen. The static replayMatch, userMoves and opponentMoves
 * must be set before startGame runs. They supply who starts, the field card and each player's
 * draws in recorded order. addMove and setMatch only log, and only when debugLog is on, so nothing
 * from a replay is saved. Leaving goes to History, and after the round a dialog asks whether to
 * watch again.
 */
package com.wellaren.hez2.controller;

import android.os.Bundle;
import android.util.Log;

import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.ui.dialog.MessageDialog;
import com.wellaren.hez2.ui.player.GameEngine;
import com.wellaren.hez2.util.AnimationHelper;

import java.util.List;

public class ReplayModeController extends GameController {
    private static final String TAG = ReplayModeController.class.getSimpleName();
    private static boolean debugLog = false;
    protected static Match replayMatch;
    protected static List<Move> userMoves, opponentMoves;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        layoutId = R.layout.controller_game_replay;
        super.onCreate(savedInstanceState);
        // AnimationHelper.duration is static, so the 500 set here also holds for screens opened
        // afterwards.
        AnimationHelper.duration = 500;
        mainActivityClass = History.class;
    }

    @Override
    public boolean isReplay() {
        return true;
    }

    @Override
    protected void onRoundFinished() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_alert);
        String title = getString(R.string.revoir_le_match);
        String body = getString(R.string.voulez_vous_revoir_le_match_);
        dialog.setTitleText(title);
        dialog.setBodyText(body);
        dialog.getYesButton().setOnClickListener(new ReplayConfirmListener(this, dialog));
        dialog.getNoButton().setOnClickListener(new ReplayCancelListener(this, dialog));
        dialog.showDelayed(300L);
    }


    @Override
    protected int getWhoStarts() {
        return replayMatch.getWhoStarts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startGame runs on every resume, not only the first.
        startGame();
    }

    @Override
    protected void updateScoreViews() {
        // not implemented in replay
    }

    @Override
    protected Card drawFieldCard(Effect negative, Effect neutral, Effect positive) {
        // The field card comes from the recorded match's number and type; the three effect
        // arguments are ignored.
        return deck.findCard((replayMatch.getCardNumber()), replayMatch.getCardType());
    }

    @Override
    protected void setTurn(int whoStarts) {
        // Player 0 replays userMoves and player 1 replays opponentMoves, and the recorded winner's
        // score text shows 1.
        turnManager.setupCpuGame(whoStarts);
        turnManager.getPlayer(0).setMoves(userMoves);
        turnManager.getPlayer(1).setMoves(opponentMoves);
        turnManager.getPlayer(1).getPlayer().setName(replayMatch.getOppo().getName());
        if (replayMatch.isUserWin()) {
            userScoreText.setText("1");
        } else {
            opponentScoreText.setText("1");
        }
    }

    @Override
    protected void onRoundChange(GameEngine gameEngine) {
        gameEngine.refresh();
    }

    @Override
    protected Card drawCard() {
        // Each player's index is its position in its own move list; it advances by one per draw,
        // and past the last recorded move no card is drawn.
        int moveIndex = turnManager.getCurrentPlayer().getIndex();
        if (moveIndex >= turnManager.getCurrentPlayer().getMoves().size())
            return null;
        // With 3 recorded moves, indexes 0, 1 and 2 return cards and the next call, at index 3,
        // returns null.
        Move move = turnManager.getCurrentPlayer().getMoves().get(moveIndex);
        turnManager.getCurrentPlayer().setIndex((moveIndex + 1));
        return deck.findCard(move.getCardNumber(), move.getCardType());
    }

    @Override
    public void addMove(Move move) {
        if (debugLog)
            Log.i(TAG, "Replay Mode No Save");
    }

    @Override
    public void setMatch(Match match) {
        if (debugLog)
            Log.i(TAG, "Replay Mode No Save");
    }
}
