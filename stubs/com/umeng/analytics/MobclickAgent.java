/* Small replacement for Umeng analytics: records each page that the app shows in the log, with the channel. */
package com.umeng.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {

    public enum PageMode { AUTO }

    /**
     * Logs each activity's resume and pause instead of reporting them to Umeng; UMConfigure.init
     * must run first to set the application.
     */
    public static void setPageCollectionMode(PageMode mode) {
        UMConfigure.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { record("page start ", activity); }
            public void onActivityPaused(Activity activity) { record("page end ", activity); }
            public void onActivityCreated(Activity activity, Bundle bundle) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    static void record(String event, Activity activity) {
        Log.i("Umeng", event + activity.getClass().getName() + " channel " + UMConfigure.channel);
    }
}
