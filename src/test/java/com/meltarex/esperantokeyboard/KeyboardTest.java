/*
 * Runs the input method service against a real EditText. Setup creates the service, builds its
 * input view, binds the field's input connection and starts input, in that order. Taps go through
 * onPress then onKey, so each one applies the sound and vibration settings and types the key. The
 * tests cover typing with shift and delete, sound and vibration following their settings, and a
 * stored colour theme becoming the keyboard background.
 */
package com.meltarex.esperantokeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_MyPrefs;
import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_SoftKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.List;

import static com.meltarex.esperantokeyboard.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Built on the same application context as the service, so settings written here are the ones
     * the keyboard reads.
     */
    private final Maya_MyPrefs prefs = new Maya_MyPrefs(app());
    private Maya_SoftKeyboard ime;
    private KeyboardView keyboard;
    private EditText field;

    /** Binds the keyboard to a text field the way the system does when the field takes focus. */
    @Before
    public void typeIntoField() {
        ime = Robolectric.setupService(Maya_SoftKeyboard.class);
        // The input view must exist before onStartInputView, whose theme pass draws on it.
        keyboard = ime.onCreateInputView().findViewById(R.id.keyboard);
        field = new EditText(app());
        // startInput hands the field's connection to the service, so getCurrentInputConnection is
        // no longer null and typed text lands in the field.
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
    }

    private void tap(int code) {
        ime.onPress(code);
        ime.onKey(code, new int[]{code});
    }

    /** The code of the key that xml/maya_custom_first labels so. */
    private int key(String label) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // codes[0] is the primary code that onKey receives.
            if (label.contentEquals(key.label)) return key.codes[0];
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void typesEsperantoLettersWithShiftAndDelete() {
        assertEquals(32, keyboard.getKeyboard().getKeys().size());
        // Trace: shift on; ĉ commits as Ĉ and drops shift; u and ŭ follow; delete removes ŭ,
        // leaving "Ĉu".
        tap(key("⇧"));
        assertTrue(keyboard.isShifted());
        tap(key("ĉ"));
        assertFalse(keyboard.isShifted());
        tap(key("u"));
        tap(key("ŭ"));
        tap(key("⌫"));
        assertEquals("Ĉu", field.getText().toString());
    }

    @Test
    public void keySoundAndVibrationFollowTheirSettings() {
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Gives every media source a 100 ms length so MediaPlayer.create can prepare it; the
        // create listener records each player made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        ShadowVibrator vibrator = shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));

        prefs.setKeySound("water_sound.mp3");
        prefs.isKeySoundEnable(false);
        prefs.isKeyVibrateEnable(false);
        // With both settings off, a tap neither creates a player nor vibrates.
        tap('a');
        assertTrue(played.isEmpty());
        assertFalse(vibrator.isVibrating());

        prefs.isKeySoundEnable(true);
        prefs.isKeyVibrateEnable(true);
        tap('a');
        assertEquals(1, played.size());
        // The stored name "water_sound.mp3" must resolve to R.raw.water_sound.
        assertEquals(R.raw.water_sound, played.get(0).getSourceResId());
        assertTrue(played.get(0).isReallyPlaying());
        assertTrue(vibrator.isVibrating());
    }

    @Test
    public void storedColourThemeIsTheKeyboardBackground() {
        prefs.setTheme("#0360A8");
        // The theme is read again when input restarts; "#0360A8" takes the colour branch, giving a
        // ColorDrawable.
        ime.onStartInputView(new EditorInfo(), true);
        assertEquals(Color.parseColor("#0360A8"), ((ColorDrawable) keyboard.getBackground()).getColor());
    }
}
