/*
 * Persists a series of matches as one ORMLite row. The row keeps the number of matches, each
 * side's running score, a theme id, whoSarts and the series state. Like Match, the state starts
 * InProgress and is stored by enum name. There is no link to individual Match rows here; only the
 * counts live in this table.
 */
package com.wellaren.hez2.domain.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MatchGroup {

    /**
     * Public column names let queries count or filter groups by state or by match count without
     * hard-coded strings.
     */
    public static final String MATCH_STATE_FIELD_NAME = "MatchState";
    public static final String MATCHES_NUMBER_FIELD_NAME = "MATCHES_NUMBER";
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = MATCHES_NUMBER_FIELD_NAME)
    private int matchesNumber;
    @DatabaseField
    private int userScore;
    @DatabaseField
    private int oppoScore;
    @DatabaseField
    private int themeId;
    @DatabaseField
    private int whoSarts;
    /**
     * Saved as the constant's name, so renaming a MatchState value breaks existing rows. A new
     * group starts InProgress until setMatchState changes it.
     */
    @DatabaseField(columnName = MATCH_STATE_FIELD_NAME, dataType = DataType.ENUM_STRING)
    private MatchState matchState = MatchState.InProgress;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Plain stored count with no bounds check; callers decide what values are meaningful.
     */
    public int getMatchesNumber() {
        return matchesNumber;
    }

    public void setMatchesNumber(int matchesNumber) {
        this.matchesNumber = matchesNumber;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public int getOppoScore() {
        return oppoScore;
    }

    public void setOppoScore(int oppoScore) {
        this.oppoScore = oppoScore;
    }

    public MatchState getMatchState() {
        return matchState;
    }

    public void setMatchState(MatchState matchState) {
        this.matchState = matchState;
    }

    public int getWhoSarts() {
        return whoSarts;
    }

    public void setWhoSarts(int whoSarts) {
        this.whoSarts = whoSarts;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }
}
