/* Stand-in for the splash-ad SDK: no ad can be shown here, so it reports that and opens the main activity. */
package com.android.link.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class LinkSpActivity extends Activity {

    public abstract String getMainActivityName();

    public abstract ueAdCallback getueAdCallback();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getueAdCallback().result(ueAdResult.NO_AD, "no splash ad available");
        startActivity(new Intent().setClassName(this, getMainActivityName()));
        finish();
    }
}
