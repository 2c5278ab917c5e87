/*
 * Named label paired with a display label and an integer score; only the score has a getter.
 */
package com.wellaren.hez2.cards.labels;

public class Scored extends Named {

    private String label;
    private int score;

    public Scored(String name, String label, int score) {
        super(name);
        this.label = label;
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
