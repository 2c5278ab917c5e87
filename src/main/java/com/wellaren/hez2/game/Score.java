package com.wellaren.hez2.game;

import android.content.Context;

/**
 * Score lives only in a static field, so it is lost when the process ends.
 */
public class Score {

    public static int score = 0;

    /**
     * The context is not used; the score is only kept in memory.
     */
    public static int addScore(int points, Context context) {
        score = getScore(context);
        score += points;
        return score;
    }

    public static int getScore(Context context) {
        return score;
    }

    private static int getBonusTier(int selectedColor) {
        int i = 0;
        // Maps 100 to 3, 50 to 2, 25 to 1 and any other value to 0.
        i = (selectedColor == 100) ? 3 : i;
        i = (selectedColor == 50) ? 2 : i;
        i = (selectedColor == 25) ? 1 : i;
        return i;
    }

    private static int getComboBonus(int selectedColor, int combo) {
        int result = 0;
        if (selectedColor == 100) {
            // A flat 10003 bonus once combo reaches the threshold for that colour.
            result = (combo >= 80) ? 10003 : result;
        } else if (selectedColor == 50) {
            result = (combo >= 40) ? 10003 : result;
        } else if (selectedColor == 25) {
            result = (combo >= 20) ? 10003 : result;
        }
        return result;
    }

    public static int calculateScore(int selectedColor, int combo) {
        int result = 0;

        if (combo > 0) {
            int bonusTier = getBonusTier(selectedColor);
            // E.g. colour 50 with combo 40 gives 40*5*3 = 600, plus 10003 from the bonus.
            result = combo * 5 * (bonusTier + 1);
        }
        if (combo > 0) {
            result += getComboBonus(selectedColor, combo);
        }

        return result;
    }

    public static int getPartialBonus(int selectedColor, int progress) {
        int bonus = 0;
        // Five points per unit of progress, capped at 15 (so 3 or more gives 15); zero or less
        // gives 0.
        bonus = progress * 5 < 15 ? ((progress > 0) ? progress * 5 : 0) : 15;
        return bonus;
    }

    public static int hasProgress(int selectedColor, int progress) {
        int bonus = 0;
        bonus = ((progress > 0) ? 1 : 0);
        return bonus;
    }

    public static int hasAnyProgress(int selectedColor, int progress) {
        int bonus = 0;
        bonus = ((progress > 0) ? 1 : 0);
        return bonus;
    }
}
