/*
 * Drives the real launch path under Robolectric and prints each screen's visible texts and loaded
 * pages. The test opens the launcher screen and ticks the agree box. It then keeps opening
 * whatever activity the last step started, idling the main looper after each so delayed starts
 * fire, until nothing more is started. main runs it as a plain program.
 */
package com.meltarex.esperantokeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, outside the tests: launches the manifest's launcher activity
 * through Maya_IntroApp, ticks "I agree", lets the app's own routing run and prints each screen
 * that comes to the front with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Runs the test class without an outside runner; exit code 0 means it passed, 1 that it
        // failed.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        CheckBox agree = screen.findViewById(R.id.agreeCheckBox);
        System.out.println("-> tick \"" + agree.getText() + "\"");
        agree.performClick();
        Intent next;
        // Each opened screen, or its delayed work, may start the next one; the loop stops when no
        // start is pending.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            screen = open(next);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        }
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component class that extends Activity, or getComponent or
        // asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its layout exists before
        // printing.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen in front: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    static void print(View view) {
        // Returning here also skips every child of a hidden view.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) System.out.println("  page: " + shadowOf((WebView) view).getLastLoadedUrl());
        // Buttons and check boxes are TextViews, so their labels print as well; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
