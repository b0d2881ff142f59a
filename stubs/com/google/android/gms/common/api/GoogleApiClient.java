/*
 * Stand-in for Play services' client and sign-in service: no Google account here. One player lives in
 * this process and signs in by answering the sign-in screen; a connect then succeeds until sign-out.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The player has signed in; the sign-in screen was started and the next connect signs in. */
    public static boolean signedIn, signingIn;

    final Builder builder;
    boolean connected;

    GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Calls back before it returns, unlike Play services, where connect is asynchronous. The hint
     * comes from the activity intent's extras.
     */
    public void connect() {
        if (signingIn) {
            signingIn = false;
            signedIn = true;
            Log.i("PlayGames", "signed in");
        }
        connected = signedIn;
        if (connected)
            builder.callbacks.onConnected(builder.activity.getIntent().getExtras());
        else
            builder.failed.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
    }

    public void disconnect() {
        connected = false;
        signingIn = false;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        final Activity activity;
        final ConnectionCallbacks callbacks;
        final OnConnectionFailedListener failed;

        public Builder(Activity activity, ConnectionCallbacks callbacks, OnConnectionFailedListener failed) {
            this.activity = activity;
            this.callbacks = callbacks;
            this.failed = failed;
        }

        /**
         * Only logs; the API is not kept.
         */
        public Builder addApi(Api api) {
            Log.i("PlayGames", "client with " + api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
