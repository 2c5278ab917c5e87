package com.wellaren.hez2.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;

import com.wellaren.hez2.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * The points a won online match adds to the weekly leaderboard, and the choice of that board.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @After
    public void clear() {
        // Both fields are static and would leak into the next test.
        LeaderboardManager.calendar = null;
        Score.score = 0;
    }

    @Test
    public void matchEndPointsByOpponentKindAndMargin() {
        // Against a friend one point for any win, none for a loss.
        assertEquals(1, Score.hasProgress(3, 2));
        assertEquals(0, Score.hasProgress(3, -3));
        // Auto-match: five points per round of margin, at most 15, none for a loss.
        assertEquals(10, Score.getPartialBonus(3, 2));
        assertEquals(15, Score.getPartialBonus(3, 3));
        assertEquals(15, Score.getPartialBonus(3, 5));
        assertEquals(15, Score.getPartialBonus(3, 20));
        assertEquals(0, Score.getPartialBonus(3, -1));
        // Added to the score loaded from the leaderboard.
        Score.score = 40;
        assertEquals(50, Score.addScore(10, null));
        assertEquals(50, Score.getScore(null));
    }

    static Calendar day(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time that getInstance() filled in, so only the date and noon
        // remain.
        calendar.clear();
        calendar.set(year, month, date, 12, 0);
        return calendar;
    }

    @Test
    public void boardOfTheWeekAndScoreResetOnTheNextWeek() {
        Context context = RuntimeEnvironment.getApplication();
        LeaderboardManager.calendar = day(2024, Calendar.MARCH, 6);
        // The elapsed time pairs with the calendar, so later reads add the time since; advancing
        // the clock below moves the week.
        LeaderboardManager.calendarElapsed = SystemClock.elapsedRealtime();
        LeaderboardManager manager = LeaderboardManager.getInstance(context);
        Preferences.put(context, "Rien", 9);
        Score.score = 30;
        // The first board of week 10, with 9 stored under Rien, zeroes the score. A second call in
        // the same week keeps it.
        assertEquals("CgkI0000000000EAIQ10", manager.getCurrentLeaderboard().getId());
        assertEquals(0, Score.score);
        Score.score = 5;
        manager.getCurrentLeaderboard();
        assertEquals(5, Score.score);
        // A week later in the same process the time taken then has moved on.
        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        assertEquals("CgkI0000000000EAIQ11", manager.getCurrentLeaderboard().getId());
        assertEquals(0, Score.score);

        // Where weeks start on Monday, Sunday already counts as the next week.
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            LeaderboardManager.calendar = day(2024, Calendar.MARCH, 10);
            LeaderboardManager.calendarElapsed = SystemClock.elapsedRealtime();
            assertEquals("11", LeaderboardManager.getCurrentWeek());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
