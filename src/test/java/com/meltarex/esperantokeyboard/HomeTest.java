/*
 * Tests the home screen's routing and rate prompt. Robolectric gives each test fresh app state, so
 * the first-launch flag reads true until a test saves it false. The rate test opens the screen
 * repeatedly, checking that no dialog appears before the opening meant to show one, and then that
 * rating silences later prompts. The privacy test follows the round trip from home to the policy
 * page and back.
 */
package com.meltarex.esperantokeyboard;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.meltarex.esperantokeyboard.TestSupport.app;
import static com.meltarex.esperantokeyboard.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Maya_HomeActivity open() {
        return Robolectric.buildActivity(Maya_HomeActivity.class).setup().get();
    }

    @Test
    public void firstLaunchShowsHelpSlidesAndLaterOnesHome() {
        // With the flag still true the screen finishes at once and starts the slides.
        assertTrue(open().isFinishing());
        assertEquals(Maya_Home_HelpActivity.class.getName(), nextStarted());
        Maya_Globals.saveFirstTimeLaunch(false);
        Maya_HomeActivity home = open();
        assertFalse(home.isFinishing());
        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(Maya_SettingsActivity.class.getName(), nextStarted());
    }

    /** The count starts at 1 and each opening adds one, so openings 4, 9, 14... reach multiples of 5. */
    private AlertDialog openTimes(int times) {
        ShadowAlertDialog.reset();
        for (int i = 0; i < times; i++) {
            // Checked before each opening, so a prompt on any but the last opening in a call fails
            // the test.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            open();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ratePromptOnEveryFifthCountUntilRated() {
        Maya_Globals.saveFirstTimeLaunch(false);
        // The fourth opening brings the count to 5, the first multiple of five.
        AlertDialog prompt = openTimes(4);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertFalse(new MyPrefs(app()).isAppRated());

        // These openings take the count from 6 to 10; only the last hits a multiple of five, and
        // Yes rates the app.
        openTimes(5).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent rate = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.meltarex.esperantokeyboard", rate.getDataString());
        assertTrue(new MyPrefs(app()).isAppRated());
        // Counts 11 to 20 pass 15 and 20, yet no prompt shows once the app is rated.
        assertNull(openTimes(10));
    }

    @Test
    public void privacyPageBackOpensHome() {
        Maya_Globals.saveFirstTimeLaunch(false);
        Maya_HomeActivity home = open();
        home.findViewById(R.id.btn_privacy).performClick();
        // Home closes itself on leaving, and the privacy page's Back opens a new home in its
        // place.
        assertTrue(home.isFinishing());
        assertEquals(Maya_Privacy_Policy_Activity_Setting.class.getName(), nextStarted());
        Maya_Privacy_Policy_Activity_Setting privacy =
                Robolectric.buildActivity(Maya_Privacy_Policy_Activity_Setting.class).setup().get();
        assertEquals("file:///android_asset/privacy_policy/index.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacyWebView)).getLastLoadedUrl());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        assertEquals(Maya_HomeActivity.class.getName(), nextStarted());
    }
}
