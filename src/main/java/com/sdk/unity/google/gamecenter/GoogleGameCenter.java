/*
 * Singleton bridge that Unity scripts drive to use Google Play games services through a
 * GameHelper. Callers get the object with instance() and call its methods; results return as
 * UnitySendMessage calls to the Unity object named by SetCallbackHandlerName. The GameHelper is
 * created lazily in getGameHelper, first reached through beginSignIn, using mRequestedClients and
 * the activity from setContext or UnityPlayer.currentActivity, so both setters only take effect
 * when called before the first sign-in. Several methods dereference mHelper directly and need
 * sign-in to have started first, and the hosting activity forwards onStart, onStop and
 * onActivityResult to it.
 */
package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;

public class GoogleGameCenter implements GameHelper.GameHelperListener {

	private static final String TAG = "GoogleGameCenter";

	/**
	 * Created on the first instance() call and reused afterwards.
	 */
	private static GoogleGameCenter _instance = null;
	
	public Activity _activity;
	
	public GameHelper mHelper = null;

	/**
	 * These flags are read only when the GameHelper is constructed, through mRequestedClients.
	 */
	public static final int CLIENT_GAMES = 0x01;
	public static final int CLIENT_PLUS = 0x02;
	public static final int CLIENT_ALL = 11;

	public int mRequestedClients = CLIENT_GAMES;
	public GameHelper.GameHelperListener gameHelperListener;
	public boolean mDebugLog = true;

	/**
	 * Every UnitySendMessage in this class targets the object named here.
	 */
	String handlerName = "";

	public static GoogleGameCenter instance() {
		if (_instance == null)
			_instance = new GoogleGameCenter();

		return _instance;
	}

	public void GethighScore(String leaderboardID) {
		// The load runs asynchronously, asking for up to five top scores with a forced reload; the
		// callback sends the raw value of the first entry as text to GethighScoreEventListener.
		Games.Leaderboards.loadTopScores(getApiClient(), leaderboardID, 2, 0, 5, true)
				.setResultCallback(
						new ResultCallback<Leaderboards.LoadScoresResult>() {

							@Override
							public void onResult(
									Leaderboards.LoadScoresResult result) {
								LeaderboardScore score = result.getScores()
										.get(0);
								UnityPlayer.UnitySendMessage(handlerName,
										"GethighScoreEventListener", "" + score.getRawScore());
							}
						});
	}
	
	public void SetCallbackHandlerName(String name) {
		handlerName = name;
	}

	public void ShowAchievements() {
		// The achievements screen uses request code 1; its result returns through the activity,
		// which forwards it to onActivityResult here. Checking isSignedIn also sends
		// isSignedInEventListener.
		if (isSignedIn())
			getActivity().startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()), 1);
	}

	public void ShowScore(String leaderboardID) {
		if (isSignedIn())
			getActivity().startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(getApiClient(),
							leaderboardID), 1);
	}

	public void StartGameHelper() {
		// This uses UnityPlayer.currentActivity directly, not getActivity, so setContext has no
		// effect here.
		if (mHelper != null)
			mHelper.onStart(UnityPlayer.currentActivity);
	}

	public void StopGameHelper() {
		if (mHelper != null)
			mHelper.onStop();
	}

	public void SubmitScore(String leaderboardID, int score) {
		// The score is skipped without any callback when not signed in.
		if (isSignedIn())
			Games.Leaderboards.submitScore(getApiClient(), leaderboardID,
					score);
	}

	public void UnlockAchievement(String achievementID) {
		if (isSignedIn())
			Games.Achievements.unlock(getApiClient(), achievementID);
	}

	public void beginSignIn() {
		// The first call builds a listener, creates the helper and registers the listener; later
		// calls reuse the helper and only restart the sign-in.
		if (mHelper == null) {
			gameHelperListener = new GameHelper.GameHelperListener() {
				@Override
				public void onSignInFailed() {
					if (mDebugLog)
						Log.i("google", "Sign In Failed");
					UnityPlayer.UnitySendMessage(handlerName,
							"onSignInFailedEventListener", "");
				}

				@Override
				public void onSignInSucceeded() {
					if (mDebugLog)
						Log.i("google",
								"Sign In Succeed - Callback " + handlerName);
					UnityPlayer.UnitySendMessage(handlerName,
							"onSignInSucceededEventListener", "");
				}
			};
			getGameHelper();
			mHelper.setup(gameHelperListener);
		}
		beginUserInitiatedSignIn();
		if (mDebugLog)
			Log.i("google", "begining Sign In ()");
	}

	public void beginUserInitiatedSignIn() {
		if (mHelper == null) {
			Log.i("google", "GameHelper is NULL   ");
		}
		// Requires mHelper to exist; the sign-in is marked as user-initiated before connect is
		// called.
		mHelper.beginUserInitiatedSignIn();
		mHelper.connect();
		if (mDebugLog)
			Log.i("google", "GameHelper beginUserInitiatedSignIn()   ");
	}

	public void enableDebugLog(boolean enabled) {
		// The flag is applied to an existing helper now, or passed to the helper at creation in
		// getGameHelper.
		mDebugLog = enabled;

		final String TAG = "google";
		Log.d(TAG, "GoogleGameCenter.cs  Debugging Enabled");

		if (mHelper != null) {
			mHelper.enableDebugLog(enabled);
			Log.d(TAG, "GameHelper Debugging Enabled");
		}

	}

	public Activity getActivity() {
		if (_activity != null)
			return _activity;
		else
			return UnityPlayer.currentActivity;
	}

	public GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}

	public GameHelper getGameHelper() {
		if (mHelper == null) {
			// Looper.prepare is called only when the thread has no Looper, so the GameHelper is
			// always built on a thread that has one.
			if (Looper.myLooper() == null)
				Looper.prepare();
			mHelper = new GameHelper(getActivity(), mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}
		return mHelper;
	}

	public String getInvitationId() {
		return mHelper.getInvitationId();
	}

	public GameHelper.SignInFailureReason getSignInError() {
		if (mDebugLog)
			Log.i("google", "getSignInErrorWithReason()   "
					+ mHelper.getSignInError());
		return mHelper.getSignInError();
	}

	public boolean hasSignInError() {
		if (mDebugLog)
			Log.i("google", "hasSignInError()   ");
		// The Unity notification is sent before the result is returned, on every call.
		UnityPlayer.UnitySendMessage(handlerName,
				"hasSignInErrorEventListener", "");

		return mHelper.hasSignInError();
	}

	public boolean isSignedIn() {
		if (mHelper != null) {
			UnityPlayer.UnitySendMessage(handlerName, "isSignedInEventListener",
					"");
			return mHelper.isSignedIn();
		} else
			return false;
	}

	public void onActivityResult(int request, int response, Intent data) {
		if (mDebugLog)
			Log.i("google", "****   GoogleGameCenter.cs    onActivityResult Called   "
					+ request + "   " + response);
		// Reached by reflection from Unity3dPlayerActivity; it does nothing until the helper
		// exists.
		if (mHelper != null)
			mHelper.onActivityResult(request, response, data);
	}

	@Override
	public void onSignInFailed() {
		if (mDebugLog)
			Log.i("google", "Sign In Failed");
		UnityPlayer.UnitySendMessage(handlerName, "onSignInFailedEventListener",
				"");

	}

	@Override
	public void onSignInSucceeded() {
		if (mDebugLog)
			Log.i("google", "Sign In Succeed");
		UnityPlayer.UnitySendMessage(handlerName,
				"onSignInSucceededEventListener", "");

	}

	public void reconnectClient() {
		if (mDebugLog)
			Log.i("google", "GameHelper reconnectingClient()   ");
		// Like signOut, showAlert and getApiClient, this needs mHelper to have been created.
		mHelper.reconnectClient();
	}

	public void setContext(Activity activity) {
		// The activity is read only when the helper is created, so a later change does not reach
		// the existing helper.
		_activity = activity;
	}

	public void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	public void showAlert(String message) {
		mHelper.makeSimpleDialog(message).show();
	}

	public void showAlert(String title, String message) {
		mHelper.makeSimpleDialog(title, message).show();
	}

	public void signOut() {
		if (mDebugLog)
			Log.i("google", "GameHelper signingOut()   ");
		mHelper.signOut();
	}
}
