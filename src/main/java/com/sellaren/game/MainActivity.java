/*
 * Shows a full-screen splash layout, then opens Unity3dPlayerActivity and closes itself. The
 * Runnable is built once in onCreate, posted in onStart and removed in onStop, so a splash that
 * leaves the screen never launches the game in the background.
 */
package com.sellaren.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.sdk.unity.R;
import com.sdk.unity.Unity3dPlayerActivity;

public class MainActivity extends Activity {

    /**
     * Created while the activity is constructed on the main thread, so openGame runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    private Runnable openGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.mipmap.background_main));
        // Must come before setContentView, which would otherwise make the window reject the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        findViewById(com.ue.jfcs.huawei.R.id.layout).setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Splash screen: open the Unity activity after a fixed delay, counted from onStart and
        // cancelled by onStop
        openGame = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MainActivity.this, Unity3dPlayerActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the game does not
                // return here.
                finish();
            }
        };


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart restarts the full 6000 ms wait; a return after onStop waits 6 seconds
        // again.
        handler.postDelayed(openGame, 6000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(openGame);
    }

    public static void showLog(String msg) {
        android.util.Log.i("huawei", msg);
    }


}
