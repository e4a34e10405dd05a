/*
 * Keeps the keyboard's settings in one private SharedPreferences file. The constructor opens the
 * file and creates a single editor, and every setter reuses that editor. Each setter puts one
 * value and then calls apply, so the value is visible to later reads at once and is written to
 * disk in the background. Getters read the preferences directly and return a fixed default when a
 * key has never been written, so callers never need to seed values first. On/off settings use
 * overloaded is... methods: the one with no argument reads the value and the one taking a boolean
 * writes it.
 */
package com.meltarex.esperantokeyboard.Maya_USKeyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <h1>This is class is an helper to {@link android.content.SharedPreferences}, apply simple method to read
 * and apply actions on {@link android.content.SharedPreferences}</h1>
 *
 * @see android.content.SharedPreferences
 *
 * <p>{@link com.meltarex.esperantokeyboard.Maya_USKeyboard}</p>
 *
 */
public class Maya_MyPrefs {

    private static final String TAG = Maya_MyPrefs.class.getCanonicalName();
    Context              mContext;

    /**
     * this strings are the key of {@link android.content.SharedPreferences}
     */

    private static final String FILE_NAME              = "maya.prefs";
    /**
     * These strings are the key names stored in the file. Renaming one makes values already saved
     * under the old name unreachable, and the getter then falls back to its default.
     */
    private static final String LAST_OPENED_KEYBOARD   = "lastOpenedKeyboard";
    private static final String THEME_COUNT            = "count";
    /**
     * THEME and IS_CUSTOM_THEME are instance fields rather than static ones, but they hold fixed
     * key names like the other constants.
     */
    private final        String THEME                  = "theme";
    private static final String TEXT_COLOR             = "textColor";
    private final        String IS_CUSTOM_THEME        = "isCustomTheme";
    private static final String SOUND_NAME             = "soundName";
    private static final String FONT_NAME              = "fontName";
    private static final String FONT_SIZE              = "fontSize";
    private static final String IS_KEY_SOUND_ENABLE    = "isKeySoundEnable";
    private static final String IS_KEY_VIBRATE_ENABLE  = "isKeyVibrateEnable";
    private static final String IS_LEARN_NEW_WORD_ENABLE = "isLearnNewWordEnable";
    private static final String IS_SUGGESTIONS_ENABLE  = "isSuggestionsEnable";


    /**
     * One editor is shared by all setters. Each apply publishes every edit pending on it, not just
     * the one its own setter made.
     */
    SharedPreferences.Editor mEditor;
    SharedPreferences       mPreferences;

    public Maya_MyPrefs(Context context) {
        this.mContext = context;
        // MODE_PRIVATE limits the file to this app. Every instance opened with the same context's
        // app reads and writes the same maya.prefs file.
        mPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }


    public void setLastOpenedKeyboard(String code) {
        mEditor.putString(LAST_OPENED_KEYBOARD, code);
        mEditor.apply();
    }

    public String getLastOpenedKeyboard() {
        // Returns "maya_custom_first" until setLastOpenedKeyboard has stored a code.
        return mPreferences.getString(LAST_OPENED_KEYBOARD,"maya_custom_first");
    }

    public void setTheme(String theme)
    {
        mEditor.putString(THEME,theme);
        mEditor.apply();
    }

    public String getTheme()
    {
        // Falls back to a fixed default string. Maya_SettingsActivity also stores a cropped
        // image's Uri string here, so the value is not always a colour code.
        return mPreferences.getString(THEME , "#250375");
    }

    public void setThemeKey(int themeKey)
    {
        // The key "theme_key" is a literal rather than one of the constants above. getThemeKey
        // returns 0 until it is written.
        mEditor.putInt("theme_key",themeKey);
        mEditor.apply();
    }

    public int getThemeKey()
    {
        return mPreferences.getInt("theme_key",0);
    }

    public void setThemeCount(int count)
    {
        mEditor.putInt(THEME_COUNT , count);
        mEditor.apply();
    }

    public int getThemeCount()
    {
        return mPreferences.getInt(THEME_COUNT,0);
    }

    public void setTextColor(String color)
    {
        mEditor.putString(TEXT_COLOR , color);
        mEditor.apply();
    }

    /**
     * This writer is named like a getter but takes the flag. The overload with no argument reads
     * it back, defaulting to false.
     */
    public void isCustomTheme(boolean isCustom)
    {
        mEditor.putBoolean(IS_CUSTOM_THEME, isCustom);
        mEditor.apply();
    }

    public boolean isCustomTheme()
    {
        return mPreferences.getBoolean(IS_CUSTOM_THEME, false);
    }

    public void setFontName(String font)
    {
        mEditor.putString(FONT_NAME,font);
        mEditor.apply();
    }

    public String getFontName()
    {
        // Returns null until a font has been chosen. Maya_SettingsActivity.onStart checks for null
        // before building a typeface from this name.
        return mPreferences.getString(FONT_NAME,null);
    }

    public void setFontSize(int size)
    {
        mEditor.putInt(FONT_SIZE,size);
        mEditor.apply();
    }

    public int getFontSize()
    {
        // Returns a font size of 16 when none has been saved.
        return mPreferences.getInt(FONT_SIZE,16);
    }

    /**
     * True when key vibrate are enables
     */
    public boolean isKeyVibrateEnable()
    {
        // Vibration, word learning, suggestions and key sound all default to true, so they are on
        // for a fresh install.
        return mPreferences.getBoolean(IS_KEY_VIBRATE_ENABLE , true);
    }

    public void isKeyVibrateEnable(boolean isKeyVibrateEnable)
    {
        mEditor.putBoolean(IS_KEY_VIBRATE_ENABLE,isKeyVibrateEnable);
        mEditor.apply();
    }

    /**
     * is learn keyboard to insert new word in learn dictionary or not
     */
    public boolean isLearnNewWordEnable()
    {
        return mPreferences.getBoolean(IS_LEARN_NEW_WORD_ENABLE , true);
    }

    public void isLearnNewWordEnable(boolean isLearnNewWordEnable)
    {
        mEditor.putBoolean(IS_LEARN_NEW_WORD_ENABLE , isLearnNewWordEnable);
        mEditor.apply();
    }

    public boolean isSuggestionsEnable()
    {
        return mPreferences.getBoolean(IS_SUGGESTIONS_ENABLE , true);
    }

    public void isSuggestionsEnable(boolean isSuggestionsEnable)
    {
        mEditor.putBoolean(IS_SUGGESTIONS_ENABLE,isSuggestionsEnable);
        mEditor.apply();
    }

    public boolean isKeySoundEnable()
    {
        return mPreferences.getBoolean(IS_KEY_SOUND_ENABLE, true);
    }

    public void isKeySoundEnable(boolean isKeySoundEnable)
    {
        mEditor.putBoolean(IS_KEY_SOUND_ENABLE,isKeySoundEnable);
        mEditor.apply();
    }

    public void setKeySound(String name)
    {
        mEditor.putString(SOUND_NAME,name);
        mEditor.apply();
    }

    public String getKeySound()
    {
        // Returns null until a sound is picked. Maya_RawWrapper.getRaw turns that null into -1.
        return mPreferences.getString(SOUND_NAME,null);
    }
}
