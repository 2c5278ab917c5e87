/*
 * Stores the player's leaderboard score in the static Score.score when Play Games returns it.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.wellaren.hez2.game.Score;

class PlayerScoreCallback implements ResultCallback {
        final BaseActivity controller;

        PlayerScoreCallback(BaseActivity controller) {
            this.controller = controller;
        }

        @Override
        public void onResult(Result result) {
            loadPlayerScore((Leaderboards.LoadPlayerScoreResult) result);
        }

        public void loadPlayerScore(Leaderboards.LoadPlayerScoreResult result) {
            try {
                if (result.getStatus().isSuccess()) {
                    // The raw long score is narrowed to int, and on a failed status the previous
                    // value stays.
                    Score.score = (int) result.getScore().getRawScore();
                }
            } catch (Exception e) {
                // Any exception while reading the result sets the score to 0.
                Score.score = 0;
            }
        }
    }
