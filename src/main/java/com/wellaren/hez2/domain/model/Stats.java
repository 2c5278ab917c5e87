/*
 * Plain mutable holder for win/loss counts, win percentage and streaks; it has no logic.
 */
package com.wellaren.hez2.domain.model;

public class Stats {
    public int win;
    public int lose;
    public int percent;
    public int streakLose;
    public int streakWin;
}
