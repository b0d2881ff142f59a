/* Stand-in for Play Games' list of leaderboard scores, best first. */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;

public class LeaderboardScoreBuffer extends ArrayList<LeaderboardScore> {
}
