/*
 * Tests the key sound list. Clicking a row stores that sound's file name and shows a toast.
 * Maya_RawWrapper must map every row's name to its own raw resource and map null or an unknown
 * name to -1.
 */
package com.meltarex.esperantokeyboard;

import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_MyPrefs;
import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_RawWrapper;
import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_SoundSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static com.meltarex.esperantokeyboard.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class SoundSettingsTest {

    @Test
    public void rowStoresItsSoundAndShowsToast() {
        Maya_SoundSettingsActivity sounds = Robolectric.buildActivity(Maya_SoundSettingsActivity.class).setup().get();
        sounds.findViewById(R.id.text_wood).performClick();
        String stored = new Maya_MyPrefs(sounds).getKeySound();
        assertEquals("wood_sound.mp3", stored);
        // The keyboard maps this stored name, not the row, to a resource on each key press.
        assertEquals(R.raw.wood_sound, Maya_RawWrapper.getRaw(stored));
        assertEquals(sounds.getString(R.string.txt_sound_dialog_toast), toast());
    }

    @Test
    public void everyRowMapsToItsOwnRawSoundAndUnknownNamesToMinusOne() {
        Maya_SoundSettingsActivity sounds = Robolectric.buildActivity(Maya_SoundSettingsActivity.class).setup().get();
        int[] rows = {R.id.mText_aaj_sax_squek, R.id.mText_blop_mark, R.id.mText_computer_keyboard, R.id.mText_fire_bow,
                R.id.mText_musical_crash_tap, R.id.text_samsung, R.id.text_android, R.id.text_iphone,
                R.id.text_wood, R.id.text_water, R.id.text_hard, R.id.text_typewriter};
        Set<Integer> raws = new HashSet<>();
        for (int row : rows) {
            sounds.findViewById(row).performClick();
            int raw = Maya_RawWrapper.getRaw(new Maya_MyPrefs(sounds).getKeySound());
            assertNotEquals(-1, raw);
            // Throws if the id is not a real raw resource.
            sounds.getResources().openRawResourceFd(raw);
            raws.add(raw);
        }
        // Twelve rows and twelve distinct ids, so no two rows share a sound.
        assertEquals(12, raws.size());
        assertEquals(-1, Maya_RawWrapper.getRaw(null));
        // Even the wood sound's name with another extension gives -1.
        assertEquals(-1, Maya_RawWrapper.getRaw("wood_sound.wav"));
    }
}
