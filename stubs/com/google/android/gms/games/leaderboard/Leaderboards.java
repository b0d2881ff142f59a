/* Stand-in for Play Games leaderboards: keeps the player's best score on each leaderboard. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    public interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();
    }

    final Map<String, Long> best = new HashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        best.merge(leaderboardId, score, Math::max);
        Log.i("PlayGames", "score " + score + " on " + leaderboardId);
    }

    /**
     * Ignores span, collection and reload, and returns only this player's best score, at most one,
     * unlike Play Games' list of top scores.
     */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        LeaderboardScoreBuffer scores = new LeaderboardScoreBuffer();
        Long score = best.get(leaderboardId);
        if (score != null && maxResults > 0)
            scores.add(() -> score);
        return callback -> callback.onResult(() -> scores);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }
}
