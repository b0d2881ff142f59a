/* Stand-in for the splash-ad SDK's result callback. */
package com.android.link.sdk;

public interface ueAdCallback {

    void result(ueAdResult ueAdResult, String msg);
}
