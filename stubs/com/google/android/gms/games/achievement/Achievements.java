/* Stand-in for Play Games achievements: records the player's unlocked achievements. */
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Set;
import java.util.TreeSet;

public class Achievements {

    final Set<String> unlocked = new TreeSet<>();

    /**
     * Keeps unlocks in memory only; Play Games stores them on its server.
     */
    public void unlock(GoogleApiClient client, String id) {
        unlocked.add(id);
        Log.i("PlayGames", "unlocked " + id);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putExtra("unlocked", unlocked.toString());
    }
}
