/*
 * Plays and saves two rounds of an offline series, then opens History from the home screen's
 * replay button and checks that the newest save is listed first. That save is replayed in
 * ReplayModeController, which is driven only by idling the looper until its MessageDialog appears.
 * The end state is checked twice, once after the first replay and again after yes replays it, and
 * then no must start History.
 */
package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.ui.dialog.MessageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * History and replay: two rounds saved from an offline game are listed newest first, and one is
 * replayed card by card to its end, again on yes, back to History on no.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryReplayTest {

    /**
     * Set only when the replay activity starts, so leave() resets the replay's turn manager; if
     * the test fails earlier it is still null, which reset() accepts.
     */
    GameController c;

    @After
    public void leave() {
        reset(c);
    }

    /**
     * Returns null unless the latest dialog is a MessageDialog that is showing, so the wait loop
     * below ignores older dialogs and closed ones.
     */
    MessageDialog replayDialog() {
        return ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (MessageDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void savedMatchesAreListedNewestFirstAndReplayed() throws Exception {
        GameController game = startOffline(1);
        playRound(game);
        saveAndPlayOn(game, "first");
        playRound(game);
        // Read before the second save, because the save deals the next round: 0 if the user won
        // the second round, else 1, the seat whose hand the replay must empty.
        int winnerHand = game.match.isUserWin() ? 0 : 1;
        saveAndPlayOn(game, "second");
        final DatabaseManager db = DatabaseManager.getInstance(game);
        // Saving goes through DatabaseManager on a background thread, so the count is polled until
        // both rounds are stored.
        waitFor(() -> db.countMatches() == 2);
        // Idles until the new round gives the user something to do, and only then backs out
        // through the exit dialog.
        while (!userMustAct(game)) {
            idle(100);
        }
        game.onBackPressed();
        game.exitDialog.getYesButton().performClick();

        History history = Robolectric.buildActivity(History.class, fromHome(R.id.replay)).setup().get();
        ListView list = (ListView) history.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 starts with "second": the later save comes first in the adapter.
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("second"));
        list.performItemClick(null, 0, 0);
        Intent replay = Shadows.shadowOf(history).getNextStartedActivity();
        c = Robolectric.buildActivity(ReplayModeController.class, replay).setup().get();
        for (int run = 0; ; run++) {
            while (replayDialog() == null) {
                idle(100);
            }
            // Replayed to its end: the winner's hand is empty and every recorded move was played.
            assertEquals(0, c.turnManager.getPlayer(winnerHand).getHand().size());
            assertEquals(ReplayModeController.userMoves.size(), c.turnManager.getPlayer(0).getIndex());
            assertEquals(ReplayModeController.opponentMoves.size(), c.turnManager.getPlayer(1).getIndex());
            if (run == 1) {
                break;
            }
            // Yes replays the same round again, so the loop's second pass checks the same empty
            // hand and move counts once more.
            replayDialog().getYesButton().performClick();
        }
        replayDialog().getNoButton().performClick();
        assertEquals(History.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }
}
