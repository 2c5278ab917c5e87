/*
 * Distinguishes the local user, a computer opponent and another player.
 */
package com.wellaren.hez2.domain.model;

public enum PlayerType {
    User, CPU, Player
}
