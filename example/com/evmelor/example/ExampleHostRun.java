/*
 * Runs the example host end to end under Robolectric. It builds HostActivity, then pumps the main
 * looper until the host has logged a callback or ten seconds pass, and prints what it logged. It
 * then takes the next activity the application was asked to start, builds it from that same
 * intent, and walks its view tree to print each TextView's text or hint.
 */
package com.evmelor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelor.standin.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the example host under Robolectric against the stand-in platform server, then prints
 * the callbacks it got and the texts of the SDK screen on top. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostRun {

    @Test
    public void run() throws Exception {
        // This must come before the activity is built, because HostActivity's onCreate starts SDK
        // initialisation at once.
        PlatformServer.start();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // The loop stops at the first logged callback, so later ones may not appear in the
        // printout. Idling the main looper runs callbacks posted to the main thread, and the 20 ms
        // sleep leaves time for work on other threads. After 10000 ms it gives up and prints an
        // empty list.
        while (host.callbacks.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Callbacks: " + host.callbacks);
        // This is null when no activity start was requested, and then nothing more is printed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            // The screen is built with the recorded intent itself, so any extras it carries reach
            // the new activity.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("SDK screen " + screen.getClass().getSimpleName() + ":" + texts);
        }
    }

    /**
     * This is a depth-first walk that adds a TextView's text in brackets, or its hint when the
     * text is empty. For example, a button reading OK adds " [OK]".
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) texts.append(" [").append(text.getText()).append(']');
            else if (text.getHint() != null) texts.append(" [").append(text.getHint()).append(']');
        }
        // A TextView is not a ViewGroup, so only containers recurse into their children.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
