/*
 * The resume-tab tests run against a database file written by hand before each test at schema
 * version 4, with a matchgroup table that has only id and MATCHES_NUMBER, so DatabaseManager has
 * to open an older file before it stores anything. Setup then stores two in-progress series and
 * one won series, opens the offline game from home, and switches the series dialog to its resume
 * tab. The fields set there are shared by both tests, and storedSeries counts rows through the
 * same manager.
 */
package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.CloseableIterator;
import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.domain.model.MatchGroup;
import com.wellaren.hez2.domain.model.MatchState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The resume tab of the new-series dialog: the series still in progress are listed, one resumes
 * with its number of matches and scores and plays on, and one is deleted after its confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSeriesTest {

    /**
     * Set in openResumeTab before each test; reset(c) runs on the activity after each one.
     */
    GameController c;
    ListView list;
    DatabaseManager db;

    /**
     * Builds an unsaved series with the given match count, scores and state; ScreensTest also uses
     * it to seed the profile's win and loss counts.
     */
    static MatchGroup series(int matches, int user, int oppo, MatchState state) {
        MatchGroup group = new MatchGroup();
        group.setMatchesNumber(matches);
        group.setUserScore(user);
        group.setOppoScore(oppo);
        group.setMatchState(state);
        return group;
    }

    @Before
    public void openResumeTab() {
        // The app was upgraded from an older version, whose series table lacked a column.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("hez2.db");
        // The databases folder may not exist yet in a fresh test application, and the file can't
        // be created without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE matchgroup (id INTEGER PRIMARY KEY AUTOINCREMENT, MATCHES_NUMBER INTEGER)");
        // Recording user_version 4 marks the file as an older schema, so the manager opens an
        // existing file at that version instead of creating a new one.
        old.setVersion(4);
        old.close();
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        // Only the two InProgress series, 10 matches at 4–2 and 25 at 1–3, belong in the resume
        // list; the won 3-match series is stored so that it is left out, hence a count of 2 below.
        db.createMatchGroup(series(10, 4, 2, MatchState.InProgress));
        db.createMatchGroup(series(3, 3, 1, MatchState.Win));
        db.createMatchGroup(series(25, 1, 3, MatchState.InProgress));
        c = Robolectric.buildActivity(GameController.class, fromHome(R.id.play_offline)).setup().get();
        c.matchesDialog.findViewById(R.id.tab_resume).performClick();
        list = (ListView) c.matchesDialog.findViewById(R.id.listView1);
        assertEquals(View.VISIBLE, c.matchesDialog.findViewById(R.id.layout_resume).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    @After
    public void leave() {
        reset(c);
    }

    /**
     * Walks the DAO iterator over every stored series, finished or not, so it starts at 3 after
     * setup; closeQuietly releases the iterator once the count is done.
     */
    int storedSeries() {
        int count = 0;
        CloseableIterator<MatchGroup> iterator = db.matchGroupIterator();
        while (iterator.hasNext()) {
            iterator.next();
            count++;
        }
        iterator.closeQuietly();
        return count;
    }

    @Test
    public void resumedSeriesShowsItsScoresAndPlaysOn() {
        View action = c.matchesDialog.findViewById(R.id.yes);
        action.performClick();
        // Nothing is resumed until a series is picked.
        assertTrue(c.matchesDialog.isShowing());
        // Row 0 is the 10-match series at 4–2, as the score and match-count views then show; the
        // row view comes straight from the adapter.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        action.performClick();
        assertFalse(c.matchesDialog.isShowing());
        assertEquals("4", ((TextView) c.findViewById(R.id.userScore)).getText().toString());
        assertEquals("2", ((TextView) c.findViewById(R.id.oppoScore)).getText().toString());
        assertEquals("10", ((TextView) c.findViewById(R.id.matches_number)).getText().toString());
        // The resumed series already holds 4 + 2 = 6 points, so a total of 7 means the round added
        // one point to one side.
        playRound(c);
        assertEquals(7, c.userScore + c.opponentScore);
        // The controller's current series is the same stored record as the list's first row.
        assertEquals(c.matchGroup.getId(), ((MatchGroup) list.getAdapter().getItem(0)).getId());
    }

    @Test
    public void seriesIsDeletedOnlyAfterItsConfirm() throws Exception {
        // Row 1 is the 25-match series, the one that must be gone from the list after the delete;
        // the buttons clicked are those of this one row view.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.confirm).getVisibility());
        row.findViewById(R.id.no).performClick();
        // No hides the confirm and shows the row again, and nothing is deleted.
        assertEquals(View.VISIBLE, row.findViewById(R.id.row).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        row.findViewById(R.id.delete).performClick();
        row.findViewById(R.id.yes).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertNotEquals(25, ((MatchGroup) list.getAdapter().getItem(0)).getMatchesNumber());
        // The store drops from 3 to 2, with the won series kept; waitFor polls, so a delete that
        // lands after the click still passes.
        waitFor(() -> storedSeries() == 2);
    }
}
