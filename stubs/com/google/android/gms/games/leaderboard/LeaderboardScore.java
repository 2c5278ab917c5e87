// Stand-in for Google Play services' LeaderboardScore (no registry here serves it).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/**
 * One row of a leaderboard: rank (1 is best), score and its holder.
 */
public class LeaderboardScore {
    private final long rank;
    private final long rawScore;
    private final Player scoreHolder;

    public LeaderboardScore(long rank, long rawScore, Player scoreHolder) {
        this.rank = rank;
        this.rawScore = rawScore;
        this.scoreHolder = scoreHolder;
    }

    public long getRank() {
        return rank;
    }

    /**
     * Bare digits, not the real formatted score.
     */
    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public long getRawScore() {
        return rawScore;
    }

    public Player getScoreHolder() {
        return scoreHolder;
    }
}
