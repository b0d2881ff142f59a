/* Stand-in for Play services' connection result: an error code, resolved by the sign-in screen. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {

    public static final int SIGN_IN_REQUIRED = 4;

    final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Play services launches the result's own resolution; here a fixed intent opens and the next
     * connect is marked as signing in.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        GoogleApiClient.signingIn = true;
        activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
    }
}
