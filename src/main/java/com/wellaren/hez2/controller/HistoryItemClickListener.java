/*
 * Handles a tap on a history row: it takes the match at that position, fills
 * ReplayModeController's static replay fields with it and its split moves, then opens that screen
 * from the History activity.
 */
package com.wellaren.hez2.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.Move;

import java.util.ArrayList;

/**
 * Replays the tapped match: its moves are split into the user's and the opponent's.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final History history;

    HistoryItemClickListener(History history) {
        this.history = history;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the row at this position shows the element at the same index of history.matches.
        Match match = history.matches.get(position);
        ReplayModeController.replayMatch = match;
        // Fresh lists on every tap, so moves of a match replayed before are not mixed in.
        ReplayModeController.userMoves = new ArrayList<Move>();
        ReplayModeController.opponentMoves = new ArrayList<Move>();
        for (Move move : match.getMoves()) {
            // Every move whose player id differs from the user's goes to the opponent list.
            if (move.getPlayer().getId() == history.userPlayer.getId()) {
                ReplayModeController.userMoves.add(move);
            } else {
                ReplayModeController.opponentMoves.add(move);
            }
        }
        history.startActivity(new Intent(history, ReplayModeController.class));
    }
}
