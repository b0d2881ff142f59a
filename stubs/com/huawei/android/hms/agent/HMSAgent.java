/* Stand-in for the Huawei HMS agent: no Huawei services here; it only logs that it started. */
package com.huawei.android.hms.agent;

import android.app.Application;
import android.util.Log;

public class HMSAgent {

    public static void init(Application app) {
        Log.i("HMSAgent", "init " + app.getClass().getName());
    }
}
