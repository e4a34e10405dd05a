/*
 * Checks where the splash screen routes under each input-method state, that it replaces the
 * default typeface, and that the first-launch flag lasts until the help screen's skip.
 * routeAfterSplash builds a splash, runs three seconds of looper time and returns the started
 * screen, read through TestSupport.
 */
package com.meltarex.esperantokeyboard;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.meltarex.esperantokeyboard.TestSupport.enableKeyboard;
import static com.meltarex.esperantokeyboard.TestSupport.makeDefault;
import static com.meltarex.esperantokeyboard.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private String routeAfterSplash() {
        Robolectric.buildActivity(Maya_SplashActivity.class).setup();
        // Null here means the route is not started in onCreate but waits on a posted task. If that
        // task's delay were over three seconds, the later read would be null too.
        assertNull(nextStarted());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return nextStarted();
    }

    @Test
    public void routesToSetupUntilThisKeyboardIsTheDefault() {
        // Each call pops its own started intent, so these three checks never see each other's
        // routes.
        assertEquals(Maya_Setup_Activity.class.getName(), routeAfterSplash());
        enableKeyboard();
        assertEquals(Maya_Setup_Activity.class.getName(), routeAfterSplash());
        makeDefault();
        assertEquals(Maya_HomeActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void setsBundledFontAsDefault() {
        // This is an identity check: after the splash runs, the static field must point at a
        // different object.
        Typeface before = Typeface.DEFAULT;
        Robolectric.buildActivity(Maya_SplashActivity.class).setup();
        assertNotSame(before, Typeface.DEFAULT);
    }

    @Test
    public void firstLaunchFlagLastsAcrossStartsUntilHelpSkip() {
        Maya_Globals.init(TestSupport.app());
        assertEquals(true, Maya_Globals.isFirstTimeLaunch());
        Maya_Home_HelpActivity help = Robolectric.buildActivity(Maya_Home_HelpActivity.class).setup().get();
        help.findViewById(R.id.btn_skip).performClick();
        assertEquals(Maya_HomeActivity.class.getName(), nextStarted());
        // A second init is expected to read false, so the effect of skip outlasts re-initialising.
        Maya_Globals.init(TestSupport.app());
        assertEquals(false, Maya_Globals.isFirstTimeLaunch());
    }
}
