/*
 * Persists one match as an ORMLite table row. The row holds who starts, a card number and suit, an
 * optional title, the opponent player and the match's moves. The result is kept as a three-state
 * MatchState but exposed only as a boolean. A new Match starts InProgress and becomes Win or Lose
 * only through setUserWin.
 */
package com.wellaren.hez2.domain.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.wellaren.hez2.cards.Suit;

@DatabaseTable
public class Match {

    /**
     * Column names are public so queries elsewhere can filter on the result and the opponent
     * without repeating the strings.
     */
    public static final String WIN_FIELD_NAME = "win";
    public static final String PLAYER_FIELD_NAME = "Player";

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private int whoStarts;

    /**
     * Stored by enum name, so renaming a MatchState constant leaves old rows unreadable. The
     * InProgress default is what an unfinished match is saved with.
     */
    @DatabaseField(columnName = WIN_FIELD_NAME, dataType = DataType.ENUM_STRING)
    private MatchState userWin = MatchState.InProgress;
    @DatabaseField
    private int cardNumber;
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Suit cardType;

    @DatabaseField
    private String title;

    /**
     * The column is named "Player" and may not be null, so a match can only be saved once an
     * opponent is set. Auto-refresh loads the opponent's fields whenever the match is read.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true, columnName = PLAYER_FIELD_NAME)
    private Player oppo;

    /**
     * Non-eager, so ORMLite fills this collection lazily from Move rows whose match column points
     * here; maxEagerLevel has effect only for eager collections.
     */
    @ForeignCollectionField(eager = false, maxEagerLevel = 3)
    private ForeignCollection<Move> moves;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * True only for Win, so an unfinished InProgress match reads the same as a loss.
     */
    public boolean isUserWin() {
        return userWin == MatchState.Win;
    }

    /**
     * Maps true to Win and false to Lose; there is no way back to InProgress through this setter.
     */
    public void setUserWin(boolean userWin) {
        this.userWin = userWin ? MatchState.Win : MatchState.Lose;
    }

    public Player getOppo() {
        return oppo;
    }

    public void setOppo(Player oppo) {
        this.oppo = oppo;
    }

    public ForeignCollection<Move> getMoves() {
        return moves;
    }

    public void setMoves(ForeignCollection<Move> moves) {
        this.moves = moves;
    }

    public int getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(int cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Suit getCardType() {
        return cardType;
    }

    public void setCardType(Suit cardType) {
        this.cardType = cardType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWhoStarts() {
        return whoStarts;
    }

    public void setWhoStarts(int whoStarts) {
        this.whoStarts = whoStarts;
    }
}
