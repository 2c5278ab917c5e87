/*
 * Turn phases held by TurnManager; after End, setState ignores any change.
 */
package com.wellaren.hez2.game;

public enum GameState {
    Init,
    Computing,
    UserTurn,
    Effect,
    PreEffect,
    End,
    BluetoothComputing
}
