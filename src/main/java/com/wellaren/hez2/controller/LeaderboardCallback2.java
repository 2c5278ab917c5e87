/*
 * Fills a leaderboard list in the result dialog once Play Games returns scores. On success it
 * hides the dialog's spinner and inflates one player row per score into the given group. Each row
 * gets its rank, name and score text, and an avatar request. AvatarLoadedListener sets each row's
 * icon later, when that image arrives.
 */
package com.wellaren.hez2.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.wellaren.hez2.R;

    class LeaderboardCallback2 implements ResultCallback {
        final GameGplusController controller;
        final ViewGroup group;

        LeaderboardCallback2(GameGplusController controller, ViewGroup group) {
            this.controller = controller;
            this.group = group;
        }

        @Override
        public void onResult(Result result) {
            showScores((Leaderboards.LoadScoresResult) result);
        }

        public void showScores(Leaderboards.LoadScoresResult loadScoresResult) {
            // On a failed status, the spinner is left as it is and no rows are added.
            if (loadScoresResult.getStatus().isSuccess()) {
                controller.resultDialog.findViewById(R.id.progressBar1).setVisibility(View.GONE);
                for (LeaderboardScore score : loadScoresResult.getScores()) {
                    // Passing the group with attachToRoot false gives the row the group's layout
                    // parameters without adding it, and addView below does the adding.
                    View inflatedView = LayoutInflater.from(controller.self())
                            .inflate(R.layout.item_player, group, false);
                    group.addView(inflatedView);
                    TextView rankView = (TextView) inflatedView.findViewById(R.id.rank);
                    // Prefixing an empty string turns the long rank into text.
                    rankView.setText("" + score.getRank());
                    TextView nameView = (TextView) inflatedView.findViewById(R.id.name);
                    nameView.setText("" + score.getScoreHolder().getDisplayName());
                    TextView scoreView = (TextView) inflatedView.findViewById(R.id.score);
                    scoreView.setText("" + score.getDisplayScore());
                    // Each row gets its own listener holding that row's view, so avatars that
                    // arrive in any order still land in their own row.
                    ImageManager.create(controller.self())
                            .loadImage(new AvatarLoadedListener(this, inflatedView), score.getScoreHolder().getIconImageUri());
                }
            }
        }
    }
