/*
 * Plays offline games with taps, starting from the home screen. The series test taps for the user
 * until one score reaches 3. On each 100 ms step it checks that a single new pile card followed
 * the previous top's suit or number, and that the result dialog's texts match the scores. Rounds 1
 * and 2 are saved, and both the series stats and the saved matches are then polled from
 * DatabaseManager. The second test toggles sound twice on the board and checks both answers of the
 * exit dialog.
 */
package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.CloseableIterator;
import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.MatchState;
import com.wellaren.hez2.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The offline job: a series of three won rounds against the computer, played with taps from the
 * home screen to its end, two rounds saved on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineGameTest {

    /**
     * A field rather than a local so that leave() can reset the singletons even when an assertion
     * fails midway.
     */
    GameController c;

    @After
    public void leave() {
        reset(c);
    }

    @Test
    public void seriesOfThreePlayedToItsEndWithTaps() throws Exception {
        c = startOffline(0);
        assertEquals("3", ((TextView) c.findViewById(R.id.matches_number)).getText().toString());
        int rounds = 0;
        // Snapshot of the pile and its top. A growth of exactly one card between two steps counts
        // as a single play and is checked against the old top; other changes are not checked.
        int pileSize = c.playedPile.getCards().size();
        Suit suit = c.playedPile.getLastSuit();
        int number = c.playedPile.getLastNumber();
        // Each round adds one point to exactly one score (asserted below), so someone reaches 3
        // within 5 rounds, and the bound of 9 only stops a runaway loop.
        while (rounds < 9) {
            idle(100);
            List<Card> pile = c.playedPile.getCards();
            if (pile.size() == pileSize + 1) {
                Card played = pile.get(pile.size() - 1);
                assertTrue("legal " + played, played.suit == suit || played.number == number);
            }
            pileSize = pile.size();
            suit = c.playedPile.getLastSuit();
            number = c.playedPile.getLastNumber();
            if (c.resultDialog.isShowing()) {
                rounds++;
                assertEquals(rounds, c.userScore + c.opponentScore);
                assertEquals(c.userScore + "-" + c.opponentScore,
                        ((TextView) c.resultDialog.findViewById(R.id.userScore)).getText() + "-"
                                + ((TextView) c.resultDialog.findViewById(R.id.oppoScore)).getText());
                // Breaks before pressing yes, so the final match state and the stats can be
                // checked below.
                if (c.userScore == 3 || c.opponentScore == 3) {
                    break;
                }
                // Only rounds 1 and 2 get the save box and a title before yes, which is why
                // exactly two matches are expected in the database.
                if (rounds <= 2) {
                    c.resultDialog.findViewById(R.id.checkBox1).performClick();
                    ((TextView) c.resultDialog.findViewById(R.id.match_title)).setText("round " + rounds);
                }
                c.resultDialog.getYesButton().performClick();
                // Re-read after the new deal so that the fresh field card is not taken for a play
                // in the legality check.
                pileSize = c.playedPile.getCards().size();
            } else if (userMustAct(c)) {
                tapForUser(c);
            }
        }
        assertEquals(c.match.isUserWin() ? MatchState.Win : MatchState.Lose, c.matchGroup.getMatchState());
        final DatabaseManager db = DatabaseManager.getInstance(c);
        // One finished series of three must be stored, either won or lost; the write lands off the
        // main thread, hence waitFor.
        waitFor(() -> db.getGroupStats(3).wins + db.getGroupStats(3).losses == 1);
        waitFor(() -> db.countMatches() == 2);
        // The iterator's first record is "round 1", the earlier save, and it is closed quietly to
        // release its cursor.
        CloseableIterator<Match> saved = db.matchIterator();
        Match first = saved.next();
        saved.closeQuietly();
        assertEquals("round 1", first.getTitle());
        assertTrue(first.getMoves().size() >= 10);
    }

    @Test
    public void volumeToggleAndQuitDialogOnTheBoard() {
        c = startOffline(0);
        ImageView volume = (ImageView) c.findViewById(R.id.volume);
        // Sound starts on, so the first tap must turn it off and show the muted icon, and the
        // second must turn it on again; the icon is checked by the resource it was created from.
        for (boolean on : new boolean[]{false, true}) {
            volume.performClick();
            assertEquals(on, Preferences.isSoundOn(c));
            assertEquals(on ? R.drawable.ic_action_volume_on : R.drawable.ic_action_volume_muted,
                    Shadows.shadowOf(volume.getDrawable()).getCreatedFromResId());
        }
        c.onBackPressed();
        assertTrue(c.exitDialog.isShowing());
        c.exitDialog.getNoButton().performClick();
        assertFalse(c.exitDialog.isShowing());
        // No closes the dialog and starts nothing, so the game stays open.
        assertNull(Shadows.shadowOf(c).getNextStartedActivity());
        c.onBackPressed();
        c.exitDialog.getYesButton().performClick();
        assertEquals(Main.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }
}
