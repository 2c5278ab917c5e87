/*
 * Records one action taken in a match as an ORMLite row. Each move points to its match and the
 * acting player. It stores the move kind and, when a card is involved, its number, suit and
 * effect. The match column is what fills Match's lazy moves collection.
 */
package com.wellaren.hez2.domain.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.Suit;

@DatabaseTable
public class Move {

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Required and auto-refreshed, so reading a move also loads its match; a move cannot be saved
     * before its match has an id.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private Match match;

    /**
     * Also required; saving a move without a player fails the not-null constraint.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private Player player;

    @DatabaseField
    private int cardNumber;

    /**
     * Enum columns here are stored by name, so reordering constants is harmless but renaming them
     * is not.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private MoveType moveType;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Suit cardType;

    @DatabaseField(dataType = DataType.ENUM_STRING)
    private Effect cardEffect;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public MoveType getMoveType() {
        return moveType;
    }

    public void setMoveType(MoveType moveType) {
        this.moveType = moveType;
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

    public Effect getCardEffect() {
        return cardEffect;
    }

    public void setCardEffect(Effect cardEffect) {
        this.cardEffect = cardEffect;
    }

    /**
     * Debug text with kind, number and suit only. The effect, player and match are left out, e.g.
     * "[Throw, 7, <suit>,]".
     */
    @Override
    public String toString() {
        return "[" + moveType + ", " + cardNumber + ", " + cardType + ",]";
    }

    /**
     * Kinds of move: drawing, throwing a card, or one of three effect resolutions.
     */
    public enum MoveType {
        Draw, Throw, EffectJudge, EffectTake2, EffectRest
    }
}
