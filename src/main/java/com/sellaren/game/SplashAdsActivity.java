/*
 * Extends LinkSpActivity, supplying the main activity's class name and a callback that logs each
 * ad result and message through MainActivity.showLog.
 */
package com.sellaren.game;

import com.android.link.sdk.LinkSpActivity;
import com.android.link.sdk.ueAdCallback;
import com.android.link.sdk.ueAdResult;

public class SplashAdsActivity extends LinkSpActivity {

    @Override
    public String getMainActivityName() {
        // A plain string, so renaming or moving MainActivity leaves this name stale.
        return "com.sellaren.game.MainActivity";
    }

    @Override
    public ueAdCallback getueAdCallback() {
        return new ueAdCallback() {
            @Override
            public void result(ueAdResult ueAdResult, String msg) {
                MainActivity.showLog("splash ads result>>>" + ueAdResult + "; msg>>>" + msg);
            }
        };
    }

}
