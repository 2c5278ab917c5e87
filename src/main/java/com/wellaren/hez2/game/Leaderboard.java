/*
 * Pairs a leaderboard id with the week-of-year number for which LeaderboardManager picks it.
 */
package com.wellaren.hez2.game;

public class Leaderboard {
    private String id;
    private int weeks;

    public Leaderboard(String id, int weeks) {
        setId(id);
        setWeeks(weeks);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }
}
