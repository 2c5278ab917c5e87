/*
 * Picks the weekly leaderboard by week of year. The first getInstance builds the entries from two
 * parallel resource arrays, and each call starts a background NTP fetch while no network time is
 * held. getCurrentWeek uses that network time once it exists, else the device clock.
 * getCurrentLeaderboard compares the week with the one stored in preferences, zeroes Score.score
 * when it changed, and returns the matching entry. getInstance must run first, because it sets the
 * static context and entries that getCurrentLeaderboard reads.
 */
package com.wellaren.hez2.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import com.wellaren.hez2.R;
import com.wellaren.hez2.util.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LeaderboardManager {

    /** The network time when it was taken, and the elapsed realtime then. */
    static volatile Calendar calendar = null;
    static volatile long calendarElapsed;
    private static LeaderboardManager instance;
    private static ArrayList<Leaderboard> entries;
    private static Context context;

    private LeaderboardManager() {

    }

    public static LeaderboardManager getInstance(Context context) {
        // Replaced on every call, so getCurrentLeaderboard uses the context from the most recent
        // getInstance.
        LeaderboardManager.context = context;
        if (instance == null) {
            instance = new LeaderboardManager();
            String[] ids = context.getResources().getStringArray(R.array.leaderboards_ids);
            int[] weeks = context.getResources().getIntArray(R.array.leaderboards_weeks);
            entries = new ArrayList<Leaderboard>();
            // Counts from the weeks array, so the ids array needs at least as many items or ids[i]
            // throws.
            for (int i = 0; i < weeks.length; i++) {
                entries.add(new Leaderboard(ids[i], weeks[i]));
            }
        }
        // Runs on every call; each call made before the network time arrives starts another
        // thread.
        syncTime();
        return instance;
    }

    private static void syncTime() {
        if (calendar == null) {
            NtpSyncThread ntpSyncThread = new NtpSyncThread();
            ntpSyncThread.start();
        }
    }

    /**
     * Uses NTP time, advanced by the time passed since it was taken, once it is available,
     * otherwise the device clock.
     */
    public static String getCurrentWeek() {
        String result = "";
        Calendar network = LeaderboardManager.calendar;
        Calendar calendar = Calendar.getInstance();
        if (network != null) {
            // Network time plus realtime elapsed since it was stored: a time taken when the
            // elapsed clock read 1,000,000 ms and read now at 1,060,000 ms is advanced by 60 s.
            calendar.setTimeInMillis(network.getTimeInMillis() + SystemClock.elapsedRealtime() - calendarElapsed);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("w");
        Date date = calendar.getTime();
        result = dateFormat.format(date);
        // Where the locale's week starts on Monday, a Sunday is counted with the following week,
        // so week 12 on that Sunday gives 13.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                && calendar.getFirstDayOfWeek() == Calendar.MONDAY) {
            result = "" + (Integer.parseInt(result) + 1);
        }

        return result;
    }

    /**
     * Resets the score when the week differs from the last stored week, then records the current
     * week.
     */
    public Leaderboard getCurrentLeaderboard() {
        Leaderboard result = null;

        int currentWeek = Integer.parseInt(getCurrentWeek());
        int lastWeek = Preferences.getInt(context, "Rien");
        // A stored 0 counts as no earlier week, so the first run records the current week and
        // keeps the score.
        if (lastWeek == 0) {
            lastWeek = currentWeek;
            Preferences.put(context, "Rien", lastWeek);
        }
        // Any change of week, forward or back, zeroes the in-memory score before the new week is
        // stored.
        if (currentWeek != lastWeek) {
            Score.score = 0;
        }
        Preferences.put(context, "Rien", currentWeek);

        for (Leaderboard leaderboard : entries) {
            if (currentWeek == leaderboard.getWeeks()) {
                result = leaderboard;
                break;
            }
        }
        // With no entry for this week the last entry is used; this needs at least one entry.
        if (result == null) {
            result = entries.get(entries.size() - 1);
        }
        log("Week : #" + currentWeek + ". LeaderBoard : " + result.getId());
        return result;
    }

    // Logging is disabled
    static void log(String str) {
    }
}
