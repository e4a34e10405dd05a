/*
 * Tests the setup steps. Enable opens a dialog that cannot be cancelled, whose positive button
 * asks the system input method settings for a result; once the keyboard is enabled, enable only
 * shows a toast. Select and finish show toasts until the keyboard is the default, and then finish
 * opens home. Back needs two presses to leave, and a setup screen opened with the keyboard already
 * default finishes and opens home.
 */
package com.meltarex.esperantokeyboard;

import android.app.Activity;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.meltarex.esperantokeyboard.TestSupport.enableKeyboard;
import static com.meltarex.esperantokeyboard.TestSupport.makeDefault;
import static com.meltarex.esperantokeyboard.TestSupport.nextStarted;
import static com.meltarex.esperantokeyboard.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    private Maya_Setup_Activity setup() {
        return Robolectric.buildActivity(Maya_Setup_Activity.class).setup().get();
    }

    @Test
    public void enableDialogOpensInputMethodSettingsAndReturnRechecks() {
        Maya_Setup_Activity setup = setup();
        setup.findViewById(R.id.layout_enable_keyboard).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so Back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());

        enableKeyboard();
        // Delivers the settings screen's result, as a return from it would.
        shadowOf(setup).receiveResult(settings.intent, Activity.RESULT_OK, null);
        setup.findViewById(R.id.layout_enable_keyboard).performClick();
        // The same dialog instance means no new dialog opened this time.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(setup.getString(R.string.txt_enable_toast), toast());
    }

    @Test
    public void backShowsToastFirstAndLeavesOnSecond() {
        Maya_Setup_Activity setup = setup();
        // The first press only warns with a toast and keeps the screen open.
        setup.onBackPressed();
        assertEquals(setup.getString(R.string.txt_backpress_toast), toast());
        assertFalse(setup.isFinishing());
        setup.onBackPressed();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void selectAndFinishWaitForTheKeyboard() {
        Maya_Setup_Activity setup = setup();
        setup.findViewById(R.id.layout_select_keyboard).performClick();
        assertEquals(setup.getString(R.string.txt_select_toast), toast());
        setup.findViewById(R.id.layout_finish_keyboard).performClick();
        assertEquals(setup.getString(R.string.txt_enable_toast), toast());
        // Neither click may start a screen before the keyboard is the default.
        assertNull(nextStarted());

        makeDefault();
        setup.findViewById(R.id.layout_finish_keyboard).performClick();
        assertEquals(Maya_HomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void helpOpensSlidesAndDefaultKeyboardSkipsSetup() {
        setup().findViewById(R.id.layout_keyboard_help).performClick();
        assertEquals(Maya_Home_HelpActivity.class.getName(), nextStarted());
        makeDefault();
        // Opened with the keyboard already default, the screen finishes at once and goes home.
        assertTrue(setup().isFinishing());
        assertEquals(Maya_HomeActivity.class.getName(), nextStarted());
    }
}
