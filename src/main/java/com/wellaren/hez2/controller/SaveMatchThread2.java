package com.wellaren.hez2.controller;

import com.wellaren.hez2.domain.model.Move;

import java.util.List;

/**
 * Stores a saved match's moves off the UI thread; with disposeAfter set the game has been left,
 * so the repository is disposed once they are stored.
 */
class SaveMatchThread2 extends Thread {

    private final BaseGameController controller;
    private final List<Move> moves;
    private final boolean disposeAfter;

    SaveMatchThread2(BaseGameController controller, List<Move> moves, boolean disposeAfter) {
        this.controller = controller;
        this.moves = moves;
        this.disposeAfter = disposeAfter;
    }

    @Override
    public void run() {
        // Moves are stored in list order. The list must not change while this thread walks it.
        for (Move move : moves) {
            controller.matchRepository.createMove(move);
        }
        // Dispose runs on this thread, and only after every move has been stored.
        if (disposeAfter) {
            controller.matchRepository.dispose();
        }
    }
}
