// Stand-in for Google Play services' LeaderboardVariant constants (no registry here serves it).
package com.google.android.gms.games.leaderboard;

/**
 * Time spans and collections of a leaderboard; the stand-in keeps one list per board for all.
 */
public final class LeaderboardVariant {
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private LeaderboardVariant() {
    }
}
