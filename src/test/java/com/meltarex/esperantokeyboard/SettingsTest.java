/*
 * Tests the keyboard settings screen. Each switch shows its stored setting and stores the new
 * state when clicked. Each row opens its screen, and the enable row asks the system input method
 * settings for a result. A crop result handed back is stored as a custom theme, the Uri form that
 * Maya_SoftKeyboard.applyTheme opens as an image.
 */
package com.meltarex.esperantokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Switch;

import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_MyPrefs;
import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_SettingsActivity;
import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_SoundSettingsActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.meltarex.esperantokeyboard.TestSupport.app;
import static com.meltarex.esperantokeyboard.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Maya_SettingsActivity open() {
        return Robolectric.buildActivity(Maya_SettingsActivity.class).setup().get();
    }

    @Test
    public void switchesShowAndStoreTheirSettings() {
        Maya_MyPrefs prefs = new Maya_MyPrefs(app());
        // Stored before the screen opens, so the sound switch must start unchecked.
        prefs.isKeySoundEnable(false);
        Maya_SettingsActivity settings = open();
        Switch sound = settings.findViewById(R.id.switch_key_sound);
        Switch vibration = settings.findViewById(R.id.switch_key_vibration);
        Switch suggestions = settings.findViewById(R.id.switch_show_suggestions);
        assertFalse(sound.isChecked());
        // With nothing stored, vibration and suggestions read as on.
        assertTrue(vibration.isChecked());
        assertTrue(suggestions.isChecked());
        // One click each flips a switch, and the new state must reach the stored settings.
        sound.performClick();
        vibration.performClick();
        suggestions.performClick();
        assertTrue(prefs.isKeySoundEnable());
        assertFalse(prefs.isKeyVibrateEnable());
        assertFalse(prefs.isSuggestionsEnable());
    }

    @Test
    public void rowsOpenThemeHelpSoundAndInputMethodSettings() {
        Maya_SettingsActivity settings = open();
        settings.findViewById(R.id.layout_key_Theme).performClick();
        assertEquals(Maya_ThemeActivity.class.getName(), nextStarted());
        settings.findViewById(R.id.layout_key_help).performClick();
        assertEquals(Maya_Home_HelpActivity.class.getName(), nextStarted());
        settings.findViewById(R.id.layout_key_sound).performClick();
        assertEquals(Maya_SoundSettingsActivity.class.getName(), nextStarted());
        settings.findViewById(R.id.layout_enableActivity).performClick();
        // This row starts the system screen for a result, so it shows on the result queue rather
        // than among plain starts.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cropResultIsStoredAsCustomTheme() {
        Maya_SettingsActivity settings = open();
        Uri cropped = Uri.parse("file:///data/cache/cropped.png");
        // Feeds the screen the result a crop would return under the crop library's request code,
        // carrying the image Uri as data.
        shadowOf(settings).callOnActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().setData(cropped));
        Maya_MyPrefs prefs = new Maya_MyPrefs(settings);
        // The Uri string must be stored and flagged custom, since the keyboard opens the theme as
        // an image only when that flag is set.
        assertTrue(prefs.isCustomTheme());
        assertEquals(cropped.toString(), prefs.getTheme());
    }
}
