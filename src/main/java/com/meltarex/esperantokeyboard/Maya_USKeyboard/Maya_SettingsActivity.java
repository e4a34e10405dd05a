/*
 * Implements the settings screen. It loads a banner ad and an interstitial ad, mirrors three
 * on/off preferences in switches, and opens the theme, help and sound screens. It can also open
 * the system input-method settings or the input-method picker. onCreate seeds each switch from
 * Maya_MyPrefs before attaching its listener, and every later toggle writes the new value back at
 * once. onStart applies a saved font to the switches. onActivityResult takes an image through a
 * crop step and stores the result as a custom theme. The static helpers test whether the system's
 * default input method belongs to this app's package.
 */
package com.meltarex.esperantokeyboard.Maya_USKeyboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meltarex.esperantokeyboard.Maya_Home_HelpActivity;
import com.meltarex.esperantokeyboard.Maya_ThemeActivity;
import com.meltarex.esperantokeyboard.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Maya_SettingsActivity extends Activity implements View.OnClickListener {
    TextView layout_themesActivity, layout_helpActivity,mLayoutKeySound,
            layout_selectActivity,layout_enableActivity;
    /**
     * The sound-row click and the interstitial's close listener both assign this shared intent
     * before starting the sound screen.
     */
    Intent intent = null;
    Switch mSwitchSound,mSwitchVibration,mSwitchSuggestions;
    Maya_MyPrefs mPrefs;
    InputMethodManager mInputMethodManager;
    /**
     * Request code that onActivityResult compares to detect a returning image pick before starting
     * the crop step.
     */
    private static final int IMAGE_PICK = 1 ;
    AdView mAdView;
    ImageView btn_back;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_settings);

        // The interstitial starts loading at creation so that it may already be loaded when the
        // sound row is first tapped.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        mAdView = findViewById(R.id.banner_layout);

        AdRequest.Builder adRequest = new AdRequest.Builder();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The listener's callbacks only defer to the base class, so the banner behaves as if no
        // listener were set.
        mAdView.loadAd(adRequest.build());

        layout_themesActivity = findViewById(R.id.layout_key_Theme);
        layout_helpActivity = findViewById(R.id.layout_key_help);
        mLayoutKeySound = findViewById(R.id.layout_key_sound);
        mSwitchSound = findViewById(R.id.switch_key_sound);
        mSwitchVibration = findViewById(R.id.switch_key_vibration);
        mSwitchSuggestions = findViewById(R.id.switch_show_suggestions);


        layout_selectActivity = findViewById(R.id.layout_selectActivity);
        layout_enableActivity = findViewById(R.id.layout_enableActivity);



        layout_themesActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdView.setVisibility(View.VISIBLE);
                // Starts loading a fresh interstitial before the theme screen opens, so that one
                // may be ready on return.
                requestNewInterstitial();
                Intent intent = new Intent(Maya_SettingsActivity.this,Maya_ThemeActivity.class);
                startActivity(intent);
            }
        });
        layout_helpActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdView.setVisibility(View.VISIBLE);
                Intent intent = new Intent(Maya_SettingsActivity.this,Maya_Home_HelpActivity.class);
                startActivity(intent);
            }
        });
        mLayoutKeySound.setOnClickListener(this);

        // Must be created before the setChecked calls below, which read from it.
        mPrefs = new Maya_MyPrefs(this);

        // Switches are seeded before their listeners are attached, so this initial setChecked does
        // not write back or change the banner's visibility.
        mSwitchSound.setChecked(mPrefs.isKeySoundEnable());
        mSwitchVibration.setChecked(mPrefs.isKeyVibrateEnable());
        mSwitchSuggestions.setChecked(mPrefs.isSuggestionsEnable());

        mSwitchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mPrefs.isKeySoundEnable(b);
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        mSwitchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mPrefs.isKeyVibrateEnable(b);
                mAdView.setVisibility(View.VISIBLE);

            }
        });

        mSwitchSuggestions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mAdView.setVisibility(View.VISIBLE);
                // Both branches store the value of isChecked, so the saved flag always matches the
                // switch.
                if(isChecked)
                {
                    mPrefs.isSuggestionsEnable(true);
                }
                else
                {
                    mPrefs.isSuggestionsEnable(false);
                }
            }
        });

        layout_selectActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner is hidden before handing off to the system picker or settings screen.
                mAdView.setVisibility(View.GONE);
                showInputMethodPicker();
            }
        });

        layout_enableActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdView.setVisibility(View.GONE);
                Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                // Request code 0 matches neither check in onActivityResult, so whatever the
                // settings screen returns is ignored.
                startActivityForResult(intent, 0);
            }
        });
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it only
        // runs while the activity is in front.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // onStart runs after onCreate has set mPrefs, but the null guard still returns early. It
        // also returns early when no font has been saved.
        try {
            super.onStart();
            if(mPrefs==null)return;
            if(mPrefs.getFontName()==null)return;
            String font_name = mPrefs.getFontName();
            // The text before the first '-' names the asset folder. For example, "abc-Bold" loads
            // "fonts/abc/abc-Bold.ttf".
            String[] array = font_name.split("-");
            String theme = array[0];
            Typeface typeface = Typeface.createFromAsset(getAssets(),
                    "fonts/" + theme + "/" + font_name + ".ttf");
            mSwitchSound.setTypeface(typeface);
            mSwitchVibration.setTypeface(typeface);
            mSwitchSuggestions.setTypeface(typeface);
        }catch(RuntimeException x){
            Log.d(getLocalClassName(),x.toString());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_key_sound) {

            // If an ad is loaded, it is shown instead of opening the sound screen directly. When
            // it is closed, the listener set below loads the next ad and then opens the sound
            // screen.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

            } else {
                intent = new Intent(Maya_SettingsActivity.this, Maya_SoundSettingsActivity.class);
                startActivity(intent);
            }
            // The listener is set again on every tap of the sound row, so only the most recently
            // set listener handles the close.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    intent = new Intent(Maya_SettingsActivity.this, Maya_SoundSettingsActivity.class);
                    startActivity(intent);
                }
            });
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two steps run in order. A picked image's Uri is sent to the crop screen with a fixed
        // 16:9 ratio, and the crop screen then returns here with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if(requestCode==IMAGE_PICK && resultCode == RESULT_OK)
        {
            Uri imageUri = data.getData();
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(16,9)
                    .setAutoZoomEnabled(true)
                    .setFixAspectRatio(true)
                    .start(this);
        }
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri = result.getUri();
            // Save Skin
            mPrefs.isCustomTheme(true);
            // The cropped image's Uri string replaces the stored theme value. The custom flag is
            // set along with it so that this value can be told apart from the default colour
            // string.
            mPrefs.setTheme(uri.toString());
        }

    }

    private void showInputMethodPicker() {
        // The system service is fetched from the application context, and the picker is shown only
        // if the service is available.
        mInputMethodManager = (InputMethodManager)
                getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.showInputMethodPicker();
        }
    }
    /**
     * DEFAULT_INPUT_METHOD holds a flattened component name, for example "com.example/.Ime", whose
     * package part is compared to this app's package.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        final String defaultInputMethod = android.provider.Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        final String packageName = context.getPackageName();
        return isThisKeyboardSetAsDefaultIME(defaultInputMethod, packageName);
    }

    public static boolean isThisKeyboardSetAsDefaultIME(String defaultInputMethod,
                                                        String packageName) {
        // An empty or null setting means no default input method is readable, so the check returns
        // false.
        if (TextUtils.isEmpty(defaultInputMethod)) return false;

        final ComponentName componentName =
                ComponentName.unflattenFromString(defaultInputMethod);

        // True only when the package of the default input method equals packageName exactly.
        if (componentName.getPackageName().equals(packageName)) return true;
        else return false;
    }

    /**
     * Loads a new interstitial, which both the theme click and the ad-close listener call so that
     * another ad can be shown later.
     */
    protected void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
