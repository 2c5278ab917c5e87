package com.wellaren.hez2.controller;

import com.wellaren.hez2.domain.model.Move;

import java.util.List;

/**
 * Stores a saved match's moves off the UI thread; with async set the game has been left, so the
 * repository is disposed once they are stored.
 */
class SaveMatchThread2 extends Thread {

    private final BaseGameController controller;
    private final List<Move> moves;
    private final boolean async;

    SaveMatchThread2(BaseGameController controller, List<Move> moves, boolean async) {
        this.controller = controller;
        this.moves = moves;
        this.async = async;
    }

    @Override
    public void run() {
        for (Move move : moves) {
            controller.matchRepository.createMove(move);
        }
        if (async) {
            controller.matchRepository.dispose();
        }
    }
}
