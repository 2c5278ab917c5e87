/*
 * Turns a leaderboard score load into rows inside the result dialog. Each score becomes an
 * inflated item_player row with its rank, name and display score. The player's icon is loaded in
 * the background through ImageLoadedListener.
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

/**
 * group is the container that gets one row for each score, added in the order the result lists
 * them.
 */
class LeaderboardCallback implements ResultCallback {
    private final GameController controller;
    private final ViewGroup group;

    LeaderboardCallback(final GameController controller,
                        final ViewGroup items) {
        this.controller = controller;
        this.group = items;
    }

    @Override
    public void onResult(final Result result) {
        // The result must be a Leaderboards.LoadScoresResult, or the cast throws. This callback
        // should only be used for score load requests.
        populateScores((Leaderboards.LoadScoresResult) result);
    }

    public void populateScores(final
                               Leaderboards.LoadScoresResult
                                       result) {
        // On failure nothing changes, and the progress bar stays visible.
        if (result.getStatus().isSuccess()) {
            this.controller.resultDialog
                    .findViewById(R.id.progressBar1)
                    .setVisibility(View.GONE);
            for (final LeaderboardScore score : result.getScores()) {
                // The row is inflated with attachToRoot false so it gets group's layout params,
                // and it is then added explicitly.
                final View view = LayoutInflater
                        .from(this.controller.self())
                        .inflate(R.layout.item_player, this.group,
                                false);
                // Appending "" turns the long rank, and the other values, into text before
                // setText.
                this.group.addView(view);
                ((TextView) view.findViewById(R.id.rank))
                        .setText(score.getRank() + "");
                ((TextView) view.findViewById(R.id.name))
                        .setText(score.getScoreHolder()
                                .getDisplayName() + "");
                ((TextView) view.findViewById(R.id.score))
                        .setText(score.getDisplayScore() + "");
                // The icon loads in the background. The row first shows its layout's default icon
                // until ImageLoadedListener fills it in.
                ImageManager
                        .create(this.controller.self())
                        .loadImage(new ImageLoadedListener(this, view),
                                score.getScoreHolder()
                                        .getIconImageUri());

            }
        }
    }
}
