/* Stand-in for the splash-ad SDK's results: here there is never an ad. */
package com.android.link.sdk;

public enum ueAdResult {
    NO_AD
}
