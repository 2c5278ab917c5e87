/*
 * Three outcomes of a match or a group: Win, Lose, or still InProgress.
 */
package com.wellaren.hez2.domain.model;

public enum MatchState {
    Win, Lose, InProgress
}
