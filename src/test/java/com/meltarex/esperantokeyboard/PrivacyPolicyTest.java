/*
 * Tests the launcher screen, the privacy policy. It shows the bundled policy page and waits, and
 * ticking agree opens the splash screen. Once agreed, a later launch finishes at once and goes to
 * the splash. Back before agreeing only shows a toast.
 */
package com.meltarex.esperantokeyboard;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.meltarex.esperantokeyboard.TestSupport.app;
import static com.meltarex.esperantokeyboard.TestSupport.nextStarted;
import static com.meltarex.esperantokeyboard.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    private Maya_Privacy_Policy_Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Guards the premise that the manifest's launcher is this activity.
        assertEquals(Maya_Privacy_Policy_Activity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Maya_Privacy_Policy_Activity.class, launcher).setup().get();
    }

    @Test
    public void firstLaunchShowsBundledPolicyAndAgreeOpensSplash() throws Exception {
        // The app class must be Maya_IntroApp, which sets up Maya_Globals before any screen runs.
        assertTrue(app() instanceof Maya_IntroApp);
        Maya_Privacy_Policy_Activity policy = launch();
        assertFalse(policy.isFinishing());
        assertNull(nextStarted());
        String url = shadowOf((WebView) policy.findViewById(R.id.privacyWebView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy/index.html", url);
        // Opening the asset proves the page is bundled; it throws if the file is missing.
        app().getAssets().open("privacy_policy/index.html").close();

        policy.findViewById(R.id.agreeCheckBox).performClick();
        assertEquals(Maya_SplashActivity.class.getName(), nextStarted());
    }

    @Test
    public void laterLaunchShowsPolicyUntilAgreedThenGoesStraightToSplash() {
        launch();
        // A second launch without agreeing still shows the policy and starts nothing.
        Maya_Privacy_Policy_Activity again = launch();
        assertFalse(again.isFinishing());
        assertNull(nextStarted());
        again.findViewById(R.id.agreeCheckBox).performClick();
        // Drains the splash start from the agree click, so the next check sees only what the third
        // launch starts.
        nextStarted();
        assertTrue(launch().isFinishing());
        assertEquals(Maya_SplashActivity.class.getName(), nextStarted());
    }

    @Test
    public void backShowsToast() {
        Maya_Privacy_Policy_Activity policy = launch();
        policy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("Press Agree Button Below Please", toast());
    }
}
