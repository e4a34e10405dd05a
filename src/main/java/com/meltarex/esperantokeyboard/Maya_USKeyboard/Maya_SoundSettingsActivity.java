/*
 * Lists the available key sounds. Tapping one saves its file name through Maya_MyPrefs.setKeySound
 * and confirms the choice with a styled toast. Nothing is played on this screen. The saved name is
 * later resolved by Maya_RawWrapper.getRaw, so each string stored here must match one of its cases
 * exactly. A banner ad is also loaded when the screen is created.
 */
package com.meltarex.esperantokeyboard.Maya_USKeyboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meltarex.esperantokeyboard.R;
import com.muddzdev.styleabletoast.StyleableToast;

public class Maya_SoundSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    Maya_MyPrefs mPrefs;
    /**
     * One row per sound; each row's view id selects which file name is saved.
     */
    TextView mText_aaj_sax_squek,mText_blop_mark,mText_computer_keyboard,mText_fire_bow,
    mText_musical_crash_tap,mTextSamsung,mTextAndroid,mTextIphone,mTextWater,mTextWood,
            mTextHard,mTextTypewriter;
    ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_sound_settings);

        // The banner is loaded with a default request and no listener.
        AdView ad = findViewById(R.id.banner_layout);

        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        // Created in onCreate, before any row can be tapped, because onClick writes through it.
        mPrefs = new Maya_MyPrefs(this);

        mText_aaj_sax_squek = findViewById(R.id.mText_aaj_sax_squek);
        mText_blop_mark = findViewById(R.id.mText_blop_mark);
        mText_computer_keyboard = findViewById(R.id.mText_computer_keyboard);
        mText_fire_bow = findViewById(R.id.mText_fire_bow);
        mText_musical_crash_tap = findViewById(R.id.mText_musical_crash_tap);

        mTextSamsung = findViewById(R.id.text_samsung);
        mTextAndroid = findViewById(R.id.text_android);
        mTextIphone = findViewById(R.id.text_iphone);
        mTextWood = findViewById(R.id.text_wood);
        mTextWater = findViewById(R.id.text_water);
        mTextHard = findViewById(R.id.text_hard);
        mTextTypewriter = findViewById(R.id.text_typewriter);

        // All twelve rows share this activity as their click listener, and onClick tells them
        // apart by view id.
        mText_aaj_sax_squek.setOnClickListener(this);
        mText_blop_mark.setOnClickListener(this);
        mText_computer_keyboard.setOnClickListener(this);
        mText_fire_bow.setOnClickListener(this);
        mText_musical_crash_tap.setOnClickListener(this);

        mTextSamsung.setOnClickListener(this);
        mTextAndroid.setOnClickListener(this);
        mTextIphone.setOnClickListener(this);
        mTextWood.setOnClickListener(this);
        mTextWater.setOnClickListener(this);
        mTextHard.setOnClickListener(this);
        mTextTypewriter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The switch has no default case, so a click from any other id saves nothing and shows no
        // toast.
        switch (view.getId())
        {
            case R.id.mText_aaj_sax_squek:
                // The saved name includes its extension because getRaw matches the whole string.
                mPrefs.setKeySound("aaj_sax_squeak.mp3");
                // The same confirmation toast, white text on the red_color background, follows
                // every save. It is built from the application context, so it does not depend on
                // this activity's window.
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.mText_blop_mark:
                // This sound is a .wav file. Saving it as .mp3 would make getRaw return -1.
                mPrefs.setKeySound("blop_mark.wav");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.mText_computer_keyboard:
                mPrefs.setKeySound("computer_keyboard.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.mText_fire_bow:
                // This is also a .wav file, and it carries a "_sound" suffix that its row id
                // lacks.
                mPrefs.setKeySound("fire_bow_sound.wav");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.mText_musical_crash_tap:
                mPrefs.setKeySound("musical_crash_tap.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.text_samsung:
                // The stored names for these rows end in "_sound.mp3" even though their view ids
                // do not.
                mPrefs.setKeySound("samsung_sound.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.text_android:
                mPrefs.setKeySound("android_sound.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.text_iphone:
                mPrefs.setKeySound("iphone_sound.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.text_wood:
                // Wood and water rows are registered in the opposite order from their cases, which
                // has no effect because dispatch is by id.
                mPrefs.setKeySound("wood_sound.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.text_water:
                mPrefs.setKeySound("water_sound.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.text_hard:
                mPrefs.setKeySound("hard_sound.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
            case R.id.text_typewriter:
                // The last row. Each tap saves again and shows a new toast, even if the same sound
                // is already selected.
                mPrefs.setKeySound("typewriter_sound.mp3");
                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_sound_dialog_toast))
                        .textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                break;
        }

    }
}
