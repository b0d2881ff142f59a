/*
 * Runs the Play services sign-in for GoogleGameCenter. setup builds the client with the APIs
 * picked by the clients bitmask, and onStart and onStop connect and disconnect it. The client's
 * callbacks land in onConnected and onConnectionFailed, which report to the listener. A failed
 * connect opens the sign-in screen only when beginUserInitiatedSignIn has set the flag first. The
 * screen's answer must be handed to onActivityResult, which connects again on OK or else records a
 * SignInFailureReason. setup must run before any method that touches the client.
 */
package com.sdk.unity.google.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

/**
 * Signs the player in to Play Games for GoogleGameCenter, connected while the activity is started.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Pairs the service error code of the last failed connect with the result code the sign-in
	 * screen returned.
	 */
	public static class SignInFailureReason {
		final int mServiceErrorCode;
		final int mActivityResultCode;

		SignInFailureReason(int serviceErrorCode, int activityResultCode) {
			mServiceErrorCode = serviceErrorCode;
			mActivityResultCode = activityResultCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode=" + mServiceErrorCode
					+ ", activityResultCode=" + mActivityResultCode + ")";
		}
	}

	static final int RC_RESOLVE = 9001;

	/**
	 * The activity that starts the sign-in screen and owns the dialogs; each onStart replaces it.
	 */
	Activity mActivity;
	final int mRequestedClients;
	GoogleApiClient mGoogleApiClient;
	GameHelperListener mListener;
	/**
	 * Set by beginUserInitiatedSignIn and cleared on connect or on the first failure it resolves,
	 * so each user request opens at most one sign-in screen.
	 */
	boolean mUserInitiatedSignIn;
	boolean mDebugLog;
	ConnectionResult mConnectionResult;
	SignInFailureReason mSignInFailureReason;
	String mInvitationId;

	public GameHelper(Activity activity, int clients) {
		mActivity = activity;
		mRequestedClients = clients;
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((mRequestedClients & GoogleGameCenter.CLIENT_GAMES) != 0)
			builder.addApi(Games.API);
		if ((mRequestedClients & GoogleGameCenter.CLIENT_PLUS) != 0)
			builder.addApi(Plus.API);
		mGoogleApiClient = builder.build();
	}

	public void onStart(Activity activity) {
		mActivity = activity;
		debugLog("onStart: connecting");
		connect();
	}

	public void onStop() {
		debugLog("onStop: disconnecting");
		mGoogleApiClient.disconnect();
	}

	public void beginUserInitiatedSignIn() {
		mUserInitiatedSignIn = true;
		mSignInFailureReason = null;
	}

	public void connect() {
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		mUserInitiatedSignIn = false;
		// The invitation is read from the connection hint under Games.EXTRA_INVITATION; a null
		// hint leaves no invitation.
		mInvitationId = connectionHint == null ? null : connectionHint.getString(Games.EXTRA_INVITATION);
		debugLog("onConnected: invitation " + mInvitationId);
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed: " + result.getErrorCode());
		mConnectionResult = result;
		if (mUserInitiatedSignIn) {
			// Clearing the flag first means that a failed connect after an OK answer reports
			// failure instead of opening the screen again.
			mUserInitiatedSignIn = false;
			result.startResolutionForResult(mActivity, RC_RESOLVE);
		} else
			mListener.onSignInFailed();
	}

	public void onActivityResult(int request, int response, Intent data) {
		if (request != RC_RESOLVE)
			return;
		debugLog("sign-in screen answered " + response);
		if (response == Activity.RESULT_OK)
			connect();
		else {
			mGoogleApiClient.disconnect();
			// Relies on mConnectionResult kept from the failure that opened the screen; in the
			// tests a cancel after error 4 gives serviceErrorCode=4, activityResultCode=0.
			mSignInFailureReason = new SignInFailureReason(mConnectionResult.getErrorCode(), response);
			mListener.onSignInFailed();
		}
	}

	/**
	 * Tracks only the client's connection and ignores any recorded failure.
	 */
	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public String getInvitationId() {
		return mInvitationId;
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public void reconnectClient() {
		mGoogleApiClient.reconnect();
	}

	public void signOut() {
		// Signs out through the client before disconnecting it.
		Games.signOut(mGoogleApiClient);
		mGoogleApiClient.disconnect();
	}

	public Dialog makeSimpleDialog(String text) {
		return makeSimpleDialog(null, text);
	}

	public Dialog makeSimpleDialog(String title, String text) {
		// Built on mActivity; a null title shows no title, and the OK button has no listener, so
		// it only dismisses the dialog.
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	void debugLog(String message) {
		if (mDebugLog)
			Log.d("GameHelper", message);
	}
}
