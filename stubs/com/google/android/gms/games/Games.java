/* Stand-in for Play Games services: the game server's leaderboards and achievements live in this process. */
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

    public static final Api API = new Api("Games");
    public static final String EXTRA_INVITATION = "invitation";
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();

    /**
     * Ignores the client and only clears the process-wide signed-in flag.
     */
    public static void signOut(GoogleApiClient client) {
        GoogleApiClient.signedIn = false;
        Log.i("PlayGames", "signed out");
    }
}
