// Stand-in for Google Play services' Leaderboards (no registry here serves it). Scores live in
// StandIn.scores (com.google.android.gms.games.multiplayer.turnbased).
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.turnbased.StandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Boards by id, each keeping every player's best score; time span and collection are not told
 * apart.
 */
public class Leaderboards {

    /**
     * Returns nothing here; the real method returns a PendingResult for the submission.
     */
    public void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        StandIn.submitScore(leaderboardId, StandIn.localPlayer, score);
    }

    /**
     * Up to maxResults rows around the local player (from the top when the player has no score).
     */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        List<LeaderboardScore> scores = ranked(leaderboardId);
        int me = -1;
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).getScoreHolder() == StandIn.localPlayer) {
                me = i;
            }
        }
        // maxResults is not range-checked here, while the real API accepts only 1 to 25. For
        // example, with 10 scores, me = 7 and maxResults = 4, from = max(0, min(5, 6)) = 5 and to
        // = 9.
        int from = Math.max(0, Math.min(me - maxResults / 2, scores.size() - maxResults));
        int to = Math.min(scores.size(), from + maxResults);
        return new PendingResult<LoadScoresResult>(
                new LoadScoresResult(new ArrayList<LeaderboardScore>(scores.subList(from, to))));
    }

    /**
     * The score is null when the local player has none on this board.
     */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        LeaderboardScore mine = null;
        for (LeaderboardScore score : ranked(leaderboardId)) {
            if (score.getScoreHolder() == StandIn.localPlayer) {
                mine = score;
            }
        }
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult(mine));
    }

    /**
     * The real method returns an intent for the Play Games leaderboard screen; this one carries
     * StandIn's own action with the id and span as extras.
     */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan) {
        return new Intent(StandIn.ACTION_SHOW_LEADERBOARD)
                .putExtra("leaderboard_id", leaderboardId)
                .putExtra("time_span", timeSpan);
    }

    private static List<LeaderboardScore> ranked(String leaderboardId) {
        List<Map.Entry<Player, Long>> entries = new ArrayList<Map.Entry<Player, Long>>();
        Map<Player, Long> board = StandIn.scores.get(leaderboardId);
        if (board != null) {
            entries.addAll(board.entrySet());
        }
        Collections.sort(entries, new Comparator<Map.Entry<Player, Long>>() {
            @Override
            public int compare(Map.Entry<Player, Long> a, Map.Entry<Player, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        for (int i = 0; i < entries.size(); i++) {
            scores.add(new LeaderboardScore(i + 1, entries.get(i).getValue(), entries.get(i).getKey()));
        }
        return scores;
    }

    public static final class LoadScoresResult implements Result {
        private final List<LeaderboardScore> scores;

        LoadScoresResult(List<LeaderboardScore> scores) {
            this.scores = scores;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }

        public List<LeaderboardScore> getScores() {
            return scores;
        }
    }

    public static final class LoadPlayerScoreResult implements Result {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }
}
