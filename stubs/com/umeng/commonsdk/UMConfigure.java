/* Small replacement for Umeng analytics' setup: no server here; it keeps the app and channel that pages are recorded under. */
package com.umeng.commonsdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static Application application;
    public static String channel;

    /**
     * Only stores the application and channel and logs them, sending nothing.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        application = (Application) context.getApplicationContext();
        UMConfigure.channel = channel;
        Log.i("Umeng", "init " + appKey + " channel " + channel);
    }
}
