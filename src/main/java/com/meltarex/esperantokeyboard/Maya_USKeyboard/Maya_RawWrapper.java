/*
 * Maps a saved key-sound file name to its raw resource id, and returns -1 for null or for any name
 * it does not know.
 */
package com.meltarex.esperantokeyboard.Maya_USKeyboard;

import com.meltarex.esperantokeyboard.R;

public class Maya_RawWrapper {
    public static int getRaw(String name)
    {

        // A switch on a null String throws NullPointerException, and getKeySound returns null
        // before any sound is chosen, so null is handled first.
        if(name==null)return -1;

        // Matching is exact and case-sensitive, including the extension, so each label must equal
        // a string that Maya_SoundSettingsActivity passes to setKeySound.
        switch(name)
        {
            case "aaj_sax_squeak.mp3":return R.raw.aaj_sax_squeak;
            case "blop_mark.wav":return R.raw.blop_mark;
            case "computer_keyboard.mp3":return R.raw.computer_keyboard;
            case "fire_bow_sound.wav":return R.raw.fire_bow_sound;
            case "musical_crash_tap.mp3":return R.raw.musical_crash_tap;
            case "android_sound.mp3":return R.raw.android_sound;
            case "samsung_sound.mp3":return R.raw.samsung_sound;
            case "iphone_sound.mp3":return R.raw.iphone_sound;
            case "water_sound.mp3":return R.raw.water_sound;
            case "wood_sound.mp3":return R.raw.wood_sound;
            case "hard_sound.mp3":return R.raw.hard_sound;
            case "typewriter_sound.mp3":return R.raw.typewriter_sound;
        }
        return -1;
    }


}
