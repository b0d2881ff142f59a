/*
 * Runs the app in a console under Robolectric. main runs the single test through JUnit, and that
 * test opens the launcher activity, then reads one command per input line. The commands are wait
 * N, ok, cancel, stop, start, open Class and quit; any other first word calls the GoogleGameCenter
 * method of that name with the remaining words as arguments. After each command, follow prints new
 * screens and dialogs and opens any activity that was started, and open and leave keep a single
 * current activity in controller.
 */
package com.sellaren.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.sdk.unity.google.gamecenter.GoogleGameCenter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The README's start: Robolectric plays Android; standard input plays the user and Unity's scripts. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Running through JUnit applies the Robolectric runner, so Android classes work when
        // started from main; the exit code is 0 only if the run succeeds.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    ActivityController<? extends Activity> controller;
    IntentForResult screen;
    AlertDialog dialog;

    @Test
    public void run() throws Exception {
        // Lines logged while the application was created are printed first, and later lines then
        // stream straight to the console.
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        ShadowLog.stream = System.out;
        ShadowLog.setLoggable("LifecycleMonitor", Log.INFO);
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Scanner in = new Scanner(System.in);
        // Reading stops at the end of input or at a line that is just "quit".
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("quit"); ) {
            List<String> words = new ArrayList<>();
            // A quoted part becomes one word without its quotes; for example, showAlert "Hi there"
            // Body gives [showAlert, Hi there, Body].
            for (Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line); m.find(); )
                words.add(m.group(1) != null ? m.group(1) : m.group(2));
            try {
                switch (words.isEmpty() ? "" : words.get(0)) {
                    // A blank line skips follow.
                    case "": continue;
                    // Runs the main looper's delayed tasks for N seconds; for example, wait 6 on
                    // the splash screen lets it open the game.
                    case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words.get(1)))); break;
                    // Answers the last screen that follow recorded. Before any screen has been
                    // recorded, screen is null and the exception is printed as an error.
                    case "ok": shadowOf(controller.get()).receiveResult(screen.intent, Activity.RESULT_OK, null); break;
                    case "cancel": shadowOf(controller.get()).receiveResult(screen.intent, Activity.RESULT_CANCELED, null); break;
                    case "stop": controller.pause().stop(); break;
                    case "start": controller.restart().resume(); break;
                    case "open": open(new Intent().setClassName(app, words.get(1))); break;
                    default: call(words);
                }
                follow();
            } catch (Exception e) {
                // The cause is printed, so a failure thrown inside an invoked method shows its own
                // exception; the loop then goes on.
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        // Finishing first lets leave destroy the activity that was last on screen.
        controller.get().finish();
        leave();
    }

    /** As Unity's AndroidJavaObject calls do; an Activity argument is the activity on screen. */
    void call(List<String> words) throws Exception {
        for (Method method : GoogleGameCenter.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(words.get(0)) || types.length != words.size() - 1)
                continue;
            Object[] args = words.subList(1, words.size()).toArray();
            for (int i = 0; i < args.length; i++)
                args[i] = types[i] == int.class ? Integer.valueOf(words.get(i + 1)) : types[i] == boolean.class
                        ? Boolean.valueOf(words.get(i + 1)) : types[i] == Activity.class ? controller.get() : args[i];
            Object result = method.invoke(GoogleGameCenter.instance(), args);
            if (method.getReturnType() != void.class)
                System.out.println("= " + result);
            return;
        }
        System.out.println("no such method: " + words);
    }

    void follow() throws Exception {
        // Only requests with a non-negative code are printed and kept as the screen to answer.
        for (IntentForResult next; (next = shadowOf(controller.get()).getNextStartedActivityForResult()) != null; )
            if (next.requestCode >= 0)
                System.out.println("screen for result " + (screen = next).requestCode + ": " + next.intent.toUri(0));
        for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null; )
            if (next.getComponent() != null)
                open(next);
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog is printed once, when it first becomes the latest one.
        if (latest != dialog && (dialog = latest) != null)
            System.out.println("dialog: " + shadowOf(latest).getTitle() + ": " + shadowOf(latest).getMessage());
    }

    void open(Intent intent) throws Exception {
        leave();
        String name = intent.getComponent().getClassName();
        System.out.println("== open " + name);
        controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        follow();
    }

    /**
     * An activity that has finished is destroyed, while any other activity is only paused and
     * stopped.
     */
    void leave() {
        if (controller == null)
            return;
        controller.pause().stop();
        if (controller.get().isFinishing())
            controller.destroy();
    }
}
