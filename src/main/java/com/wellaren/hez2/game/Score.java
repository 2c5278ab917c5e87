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

    private static int getBonusTier(int matchesNumber) {
        int i = 0;
        // Maps 100 to 3, 50 to 2, 25 to 1 and any other value to 0.
        i = (matchesNumber == 100) ? 3 : i;
        i = (matchesNumber == 50) ? 2 : i;
        i = (matchesNumber == 25) ? 1 : i;
        return i;
    }

    private static int getComboBonus(int matchesNumber, int combo) {
        int result = 0;
        if (matchesNumber == 100) {
            // A flat 10003 bonus once combo reaches the threshold for that series length.
            result = (combo >= 80) ? 10003 : result;
        } else if (matchesNumber == 50) {
            result = (combo >= 40) ? 10003 : result;
        } else if (matchesNumber == 25) {
            result = (combo >= 20) ? 10003 : result;
        }
        return result;
    }

    public static int calculateScore(int matchesNumber, int combo) {
        int result = 0;

        if (combo > 0) {
            int bonusTier = getBonusTier(matchesNumber);
            // E.g. a series of 50 with combo 40 gives 40*5*3 = 600, plus 10003 from the bonus.
            result = combo * 5 * (bonusTier + 1);
        }
        if (combo > 0) {
            result += getComboBonus(matchesNumber, combo);
        }

        return result;
    }

    public static int getPartialBonus(int matchesNumber, int progress) {
        // Five points per unit of progress, capped at 15 (so 3 or more gives 15); zero or less
        // gives 0.
        return progress * 5 < 15 ? ((progress > 0) ? progress * 5 : 0) : 15;
    }

    public static int hasProgress(int matchesNumber, int progress) {
        return ((progress > 0) ? 1 : 0);
    }

    public static int hasAnyProgress(int matchesNumber, int progress) {
        return ((progress > 0) ? 1 : 0);
    }
}
