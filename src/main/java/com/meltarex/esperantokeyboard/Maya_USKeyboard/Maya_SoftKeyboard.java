/*
 * The keyboard itself. Its input view is maya_input_layout1's KeyboardView showing the keyboard
 * xml that Maya_MyPrefs names, on the theme that Maya_ThemeActivity stores. A letter key commits
 * its character, in upper case for one letter after shift; each key press plays the chosen key
 * sound and vibrates when those settings are on.
 */
package com.meltarex.esperantokeyboard.Maya_USKeyboard;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.meltarex.esperantokeyboard.R;

import java.io.InputStream;

public class Maya_SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Created in onCreate, before any input view exists, and read on each view build, theme pass
     * and key press.
     */
    Maya_MyPrefs mPrefs;
    KeyboardView mKeyboardView;
    Keyboard mKeyboard;
    /**
     * Shift is one-shot: the shift key sets it and the next committed letter clears it.
     */
    boolean mShifted;

    @Override
    public void onCreate() {
        super.onCreate();
        mPrefs = new Maya_MyPrefs(this);
    }

    @Override
    public View onCreateInputView() {
        View view = getLayoutInflater().inflate(R.layout.maya_input_layout1, null);
        mKeyboardView = view.findViewById(R.id.keyboard);
        // The xml is looked up by its stored name each time the input view is built, so a
        // different stored name takes effect on the next build.
        mKeyboard = new Keyboard(this, getResources().getIdentifier(
                mPrefs.getLastOpenedKeyboard(), "xml", getPackageName()));
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(this);
        return view;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Runs each time input starts, after onCreateInputView has set mKeyboardView, so a theme
        // stored meanwhile shows on the next field.
        applyTheme();
    }

    /** The stored theme is a cropped image's Uri, a "#RRGGBB" colour or a drawable name. */
    void applyTheme() {
        String theme = mPrefs.getTheme();
        if (mPrefs.isCustomTheme()) {
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(theme))) {
                mKeyboardView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in)));
                return;
            } catch (Exception e) {
                // A failure to open or decode the image is logged and falls through, with the same
                // stored string, to the colour or drawable branch below.
                Log.d("Maya_SoftKeyboard", e.toString());
            }
        }
        // "#0360A8" contains "#" and goes to parseColor; a name without one is looked up as a
        // drawable.
        if (theme.contains("#")) {
            mKeyboardView.setBackgroundColor(Color.parseColor(theme));
        } else {
            mKeyboardView.setBackgroundResource(getResources().getIdentifier(theme, "drawable", getPackageName()));
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // With no field bound there is nothing to type into, so the key is ignored.
        if (ic == null) return;
        switch (primaryCode) {
            case Keyboard.KEYCODE_SHIFT:
                setShifted(!mShifted);
                break;
            case Keyboard.KEYCODE_DELETE:
                // Removes one character before the cursor and none after it.
                ic.deleteSurroundingText(1, 0);
                break;
            case '\n':
                // Enter goes out as a key down and up rather than as committed text.
                sendDownUpKeyEvents(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                // toChars also handles code points beyond 0xFFFF; code 265 gives "ĉ", which after
                // shift commits as "Ĉ".
                String text = new String(Character.toChars(primaryCode));
                ic.commitText(mShifted ? text.toUpperCase() : text, 1);
                if (mShifted) setShifted(false);
        }
    }

    private void setShifted(boolean shifted) {
        // Keeps the flag, the Keyboard's shift state and the drawn key labels in step.
        mShifted = shifted;
        mKeyboard.setShifted(shifted);
        mKeyboardView.invalidateAllKeys();
    }

    @Override
    public void onPress(int primaryCode) {
        if (mPrefs.isKeySoundEnable()) {
            // getRaw gives -1 for a name it does not know, which skips the sound.
            int raw = Maya_RawWrapper.getRaw(mPrefs.getKeySound());
            if (raw != -1) {
                // Each press gets its own player, released when it finishes; create returns null
                // when the sound cannot be prepared.
                MediaPlayer player = MediaPlayer.create(this, raw);
                if (player != null) {
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.start();
                }
            }
        }
        if (mPrefs.isKeyVibrateEnable()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(40);
        }
    }

    /**
     * The remaining listener callbacks do nothing, so multi-character text and swipes are ignored.
     */
    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
