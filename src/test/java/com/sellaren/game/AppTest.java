/*
 * Robolectric tests drive the app's activities and the GoogleGameCenter singleton, then check the
 * results by reading log lines back through ShadowLog. The Play Games, Unity, Umeng and Huawei
 * classes the app calls write those lines under fixed tags, so each expected list is an exact
 * order of events. Before each test the singleton and the process-wide sign-in flags are reset,
 * because both are static and would otherwise carry over from one test to the next.
 */
package com.sellaren.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.google.android.gms.common.api.GoogleApiClient;
import com.sdk.unity.R;
import com.sdk.unity.Unity3dPlayerActivity;
import com.sdk.unity.Unity3dPlayerNativeActivity;
import com.sdk.unity.google.gamecenter.GoogleGameCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    ActivityController<Unity3dPlayerActivity> game;
    GoogleGameCenter center;

    @Before
    public void newPlayer() {
        // Clearing the static _instance makes instance() in openGame build a new center instead of
        // returning one from an earlier test.
        ReflectionHelpers.setStaticField(GoogleGameCenter.class, "_instance", null);
        // These static flags last for the whole process, so clearing them starts every test with a
        // player who is signed out.
        GoogleApiClient.signedIn = GoogleApiClient.signingIn = false;
    }

    /**
     * Messages for one tag, in the order they were logged.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
    }

    /**
     * Turns lines of the form Object.method(message) into method names for one object; for
     * example, "Game.GethighScoreEventListener(50)" with object "Game" gives
     * "GethighScoreEventListener". The first "(" ends the name.
     */
    static List<String> sent(String object) {
        return logs("UnitySendMessage").stream().filter(msg -> msg.startsWith(object + "."))
                .map(msg -> msg.substring(object.length() + 1, msg.indexOf('('))).toList();
    }

    /**
     * setup runs the activity through create, start and resume. The handler name routes the
     * center's messages to the object "Game", which the tests then read back with sent("Game").
     */
    void openGame(Intent intent) {
        game = Robolectric.buildActivity(Unity3dPlayerActivity.class, intent).setup();
        center = GoogleGameCenter.instance();
        center.SetCallbackHandlerName("Game");
    }

    /**
     * A screen must already have been started for a result. The user's answer is delivered to it,
     * and the screen is returned so callers can read its extras.
     */
    IntentForResult answer(int response) {
        IntentForResult screen = shadowOf(game.get()).getNextStartedActivityForResult();
        shadowOf(game.get()).receiveResult(screen.intent, response, null);
        return screen;
    }

    /**
     * Answering OK sets the flag that makes the next connect of GoogleApiClient succeed, and it
     * stays signed in until signOut.
     */
    void signIn() {
        center.beginSignIn();
        answer(Activity.RESULT_OK);
    }

    @Test
    public void appStartsHuaweiAgentAndUmengWhichRecordsEachPage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals(List.of("init com.sellaren.game.MainApplication"), logs("HMSAgent"));
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        // pause() ends the page, so both a start line and an end line follow the init line.
        assertEquals(List.of("init YOUR_UMENG_APP_KEY channel huawei",
                "page start com.sellaren.game.MainActivity channel huawei",
                "page end com.sellaren.game.MainActivity channel huawei"), logs("Umeng"));
    }

    @Test
    public void launcherSplashAdLogsItsResultThenOpensMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sdk.unity");
        Activity splash = Robolectric.buildActivity(SplashAdsActivity.class, launch).setup().get();
        // The splash activity reports NO_AD and starts the main activity during onCreate, so both
        // results are present straight after setup.
        assertEquals(List.of("splash ads result>>>NO_AD; msg>>>no splash ad available"), logs("huawei"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashScreenShowsBackgroundThenOpensGameAfterSixSecondsOnScreen() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = splash.get();
        assertEquals(R.mipmap.background_main, shadowOf(main.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, main.findViewById(com.ue.jfcs.huawei.R.id.layout).getSystemUiVisibility());
        splash.pause().stop();
        // Six seconds pass while stopped and the game does not open. After resume it still needs
        // the full six seconds, so time spent off screen does not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(main).getNextStartedActivity());
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Unity3dPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void gameActivityMessagesUnityAndHandsResultsToGameCenterDespiteNoBilling() {
        openGame(null);
        signIn();
        assertTrue(center.isSignedIn());
        game.pause().stop().destroy();
        // The two Unity activities report different steps: this one has no onCreate, while the
        // native one below has no onResume or onPause.
        assertEquals(List.of("UnityCallbackHandler", "onStart", "onResume", "onPause", "onStop", "onDestroy"), sent("Unity"));
    }

    @Test
    public void nativeActivityMessagesUnity() {
        Robolectric.buildActivity(Unity3dPlayerNativeActivity.class).setup().pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onStop", "onDestroy"), sent("Unity"));
    }

    @Test
    public void signInReachesTheHandlerAndLastsAcrossStopAndStart() {
        // The extra key matches Games.EXTRA_INVITATION, and the client passes the activity's
        // intent extras as the connection hint, so "inv" reaches getInvitationId.
        openGame(new Intent().putExtra("invitation", "inv"));
        signIn();
        assertEquals("inv", center.getInvitationId());
        game.pause().stop().restart().resume();
        center.reconnectClient();
        assertTrue(center.isSignedIn());
        // Three successes are expected: the answered sign-in, the connect on restart and the
        // explicit reconnect.
        assertEquals(3, Collections.frequency(sent("Game"), "onSignInSucceededEventListener"));
    }

    @Test
    public void cancelledSignInFailsWithTheAnswerAndPlayGamesCallsDoNothing() {
        openGame(null);
        center.beginSignIn();
        answer(Activity.RESULT_CANCELED);
        assertEquals(List.of("onSignInFailedEventListener"), sent("Game"));
        assertTrue(center.hasSignInError());
        // 4 is ConnectionResult.SIGN_IN_REQUIRED from the failed connect, and 0 is
        // Activity.RESULT_CANCELED from the answer.
        assertEquals("SignInFailureReason(serviceErrorCode=4, activityResultCode=0)", center.getSignInError().toString());
        center.SubmitScore("board", 10);
        center.UnlockAchievement("first");
        center.ShowScore("board");
        center.ShowAchievements();
        assertNull(shadowOf(game.get()).getNextStartedActivityForResult());
        // With no player signed in, the score, achievement and show calls start no screen and log
        // nothing to Play Games. The only Play Games line is the builder's, and it shows that the
        // default clients request Games alone.
        assertEquals(List.of("client with Games"), logs("PlayGames"));
    }

    @Test
    public void signedOutPlayerIsNotSignedInAgainOnStart() {
        openGame(null);
        signIn();
        center.signOut();
        // signOut cleared the signed-in flag, so the connect on restart fails. No user request is
        // pending, so it reports failure instead of opening the sign-in screen.
        game.pause().stop().restart().resume();
        assertFalse(center.isSignedIn());
        assertNull(shadowOf(game.get()).getNextStartedActivityForResult());
        assertTrue(sent("Game").contains("onSignInFailedEventListener"));
    }

    @Test
    public void scoresAreKeptShownAndTheBestSentToUnity() {
        openGame(null);
        signIn();
        center.SubmitScore("board", 30);
        center.SubmitScore("board", 50);
        center.SubmitScore("board", 40);
        center.GethighScore("board");
        // The leaderboard keeps the maximum of 30, 50 and 40, so 50 is reported.
        assertTrue(logs("UnitySendMessage").contains("Game.GethighScoreEventListener(50)"));
        center.ShowScore("board");
        assertEquals("board", answer(Activity.RESULT_CANCELED).intent.getStringExtra("leaderboardId"));
        // Cancelling the leaderboard screen must not be taken as a failed sign-in.
        assertTrue(center.isSignedIn() && !center.hasSignInError());
    }

    @Test
    public void achievementsAreUnlockedAndShown() {
        openGame(null);
        signIn();
        center.UnlockAchievement("first");
        center.ShowAchievements();
        // The unlocked set is sorted, and its toString gives "[first]".
        assertEquals("[first]", answer(Activity.RESULT_OK).intent.getStringExtra("unlocked"));
    }

    @Test
    public void alertsShowDialogs() {
        openGame(null);
        center.beginSignIn();
        center.showAlert("Hi");
        assertEquals("Hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        center.showAlert("Title", "Body");
        assertEquals("Title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void settingsChooseTheActivityTheClientsAndTheHelpersLog() {
        openGame(null);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        center.setContext(other);
        // Both settings come before beginSignIn, and Games and Plus are each logged once, so the
        // client is expected to be built only at beginSignIn, after the settings.
        center.setRequestedClients(GoogleGameCenter.CLIENT_GAMES | GoogleGameCenter.CLIENT_PLUS);
        center.beginSignIn();
        assertEquals(List.of("client with Games", "client with Plus"), logs("PlayGames"));
        center.enableDebugLog(false);
        // Clearing the log first means only lines written by the reconnect count, and with debug
        // logging off there are none.
        ShadowLog.clear();
        center.reconnectClient();
        assertEquals(List.of(), logs("GameHelper"));
        center.showAlert("Hi");
        // The dialog's context wraps the activity that was set, so unwrapping it gives back the
        // same activity.
        assertSame(other, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }
}
