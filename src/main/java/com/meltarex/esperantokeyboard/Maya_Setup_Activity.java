/*
 * Guides the user through the two system steps needed before the keyboard can be used: enabling it
 * in the input method settings, then choosing it as the current input method. Two opposite flags
 * record whether this app's keyboard is among the enabled ones. They are set in onCreate,
 * refreshed in onActivityResult after the settings screen returns, and decide whether the enable
 * step or the select step responds to a tap. The finish step checks the system's default input
 * method directly and, once it belongs to this package, goes to Maya_HomeActivity, through an
 * interstitial ad when one is loaded. Maya_SplashActivity shares the static default-IME check.
 */
package com.meltarex.esperantokeyboard;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.muddzdev.styleabletoast.StyleableToast;

import java.util.List;

public class Maya_Setup_Activity extends AppCompatActivity {

    /**
     * The three setup steps plus a link to the intro slides. Each gets its own click listener in
     * onCreate.
     */
    LinearLayout mLayoutEnable, mLayoutSelect, mLayoutFinish, mLayoutHelp;

    //load InterstitialAD
    private InterstitialAd mInterstitialAd;

    /**
     * checkMyKeyboard refreshes mPackageLocal on every call. mInputMethodManager is reassigned by
     * both checkMyKeyboard and showInputMethodPicker rather than set once.
     */
    String mPackageLocal;
    InputMethodManager mInputMethodManager;

    //load Alert DialogBox
    MaterialStyledDialog.Builder SecurityDialog;

    /**
     * These two are always opposite. mSelectLayout is true while the keyboard is not yet enabled,
     * which lets the enable step open its dialog. mEnableLayout is true once it is enabled, which
     * lets the select step open the picker.
     */
    boolean mSelectLayout;
    boolean mEnableLayout;

    /**
     * Hint image under the step being worked on. It stays hidden until the enable or select step
     * is tapped, which swaps its drawable and starts a pulse.
     */
    ImageView image_blink;

    //check button pressed
    int backCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_setup);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mLayoutEnable = findViewById(R.id.layout_enable_keyboard);
        mLayoutSelect = findViewById(R.id.layout_select_keyboard);
        mLayoutFinish = findViewById(R.id.layout_finish_keyboard);
        mLayoutHelp = findViewById(R.id.layout_keyboard_help);

        //initialize the view
        image_blink = findViewById(R.id.img_blink);
        image_blink.setVisibility(View.GONE);

        // shake the setup steps once
        YoYo.with(Techniques.Shake).repeat(0).delay(800).playOn(mLayoutEnable);
        YoYo.with(Techniques.Shake).repeat(0).delay(800).playOn(mLayoutSelect);
        YoYo.with(Techniques.Shake).repeat(0).delay(800).playOn(mLayoutFinish);

        // Skip setup when this keyboard is already the default
        if (isThisKeyboardSetAsDefaultIME(this)) {
            startActivity(new Intent(Maya_Setup_Activity.this, Maya_HomeActivity.class));
            Log.d("TAG", "true");
            finish();
        }

        //Check the keyboard present Or Not
        if (!checkMyKeyboard()) {
            // Keyboard not enabled yet: the enable step is active and the select step only shows a
            // toast.
            mSelectLayout = true;
            mEnableLayout = false;
        } else {
            mEnableLayout = true;
            mSelectLayout = false;
        }

        // if user click Enable button
        mLayoutEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if already Enable it then not show Up
                if (mSelectLayout) {
                    // The dialog is built with setCancelable(false), so it closes through its
                    // buttons. The positive button opens the system input method settings and the
                    // negative one does nothing further.
                    SecurityDialog = new MaterialStyledDialog.Builder(Maya_Setup_Activity.this)
                            .setHeaderColor(R.color.red_color)
                            .setHeaderDrawable(R.drawable.ic_popup)
                            .withDialogAnimation(true)
                            .setCancelable(false)
                            .setTitle(R.string.txt_title)
                            .setDescription(R.string.txt_description)
                            .setPositiveText(getString(R.string.enable_txt2))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent newIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                                    // REQ_SELECT makes onActivityResult recheck the enabled
                                    // state on return from settings.
                                    startActivityForResult(newIntent, REQ_SELECT);
                                }
                            })
                            .setNegativeText(getString(R.string.txt_themes_dialog_no))
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            });
                    SecurityDialog.show();
                    // The hint image and its pulse (1000 ms per pulse, repeat count 50) start as
                    // soon as the dialog is shown, before the user confirms.
                    image_blink.setImageResource(R.drawable.ic_enable);
                    image_blink.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Pulse).repeat(50).duration(1000).playOn(image_blink);
                } else {
                    // Once the keyboard is enabled, tapping this step again only shows a toast.
                    new StyleableToast.Builder(getApplicationContext())
                            .text(getString(R.string.txt_enable_toast)).textColor(Color.WHITE)
                            .backgroundColor(getResources().getColor(R.color.red_color))
                            .show();
                }


            }
        });

        // if user  click  select button
        mLayoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picker only once the keyboard is enabled
                if (mEnableLayout) {
                    // Opens the system chooser. Nothing here reads the user's choice; the finish
                    // step checks it later through the default input method setting.
                    showInputMethodPicker();
                    image_blink.setImageResource(R.drawable.ic_select);
                    image_blink.setVisibility(View.VISIBLE);

                    YoYo.with(Techniques.Pulse).repeat(50).duration(1000).playOn(image_blink);
                } else {
                    new StyleableToast.Builder(getApplicationContext())
                            .text(getString(R.string.txt_select_toast)).textColor(Color.WHITE)
                            .backgroundColor(getResources().getColor(R.color.red_color))
                            .show();
                }

            }
        });

        //if user click finish button
        mLayoutFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing requires this package to own the default input method, a stronger test
                // than the enabled-list check the other two steps use.
                if (isThisKeyboardSetAsDefaultIME(Maya_Setup_Activity.this)) {

                    // With an ad loaded, the home screen opens from onAdClosed below, which also
                    // loads a fresh ad. With no ad, it opens at once.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(Maya_Setup_Activity.this, Maya_HomeActivity.class);
                        startActivity(intent);
                        Log.d("TAG", "true");
                        finish();
                    }
                } else {
                    new StyleableToast.Builder(getApplicationContext())
                            .text(getString(R.string.txt_enable_toast)).textColor(Color.WHITE)
                            .backgroundColor(getResources().getColor(R.color.red_color))
                            .show();
                }
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        Intent intent = new Intent(Maya_Setup_Activity.this, Maya_HomeActivity.class);
                        startActivity(intent);
                        Log.d("TAG", "true");
                        finish();
                    }
                });
            }


        });

        // if user click layout help button
        mLayoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the intro slides ends setup. Those slides lead on to Maya_HomeActivity,
                // not back here.
                Intent intent = new Intent(Maya_Setup_Activity.this, Maya_Home_HelpActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Any return from the settings screen re-reads the enabled
        // list, because enabling happens in the system screen and shows up only by querying again.
        switch (requestCode) {

            case REQ_SELECT:
                if (!checkMyKeyboard()) {
                    mSelectLayout = true;
                    mEnableLayout = false;
                } else {
                    mEnableLayout = true;
                    mSelectLayout = false;
                }
                break;
        }
    }

    /**
     * Request code sent with the settings intent so onActivityResult can recognise that return.
     */
    static final int REQ_SELECT = 0;

    public class InputMethodChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    public void onBackPressed() {

        // The first Back only shows a warning toast and raises the count. Every later Back runs
        // the normal back action, since backCount is never reset.
        if (backCount >= 1) {
            super.onBackPressed();
        } else {
            backCount++;
            new StyleableToast.Builder(getApplicationContext())
                    .text(getString(R.string.txt_backpress_toast)).textColor(Color.WHITE)
                    .backgroundColor(getResources().getColor(R.color.red_color))
                    .show();
        }


    }


    /**
     * Scans the system's enabled input methods for one whose package equals this app's, stopping
     * at the first match. An empty list returns false. As a side effect it updates mPackageLocal
     * and mInputMethodManager.
     */
    public boolean checkMyKeyboard() {
        boolean flag = false;
        String Package = mPackageLocal = getPackageName();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = mInputMethodManager.getEnabledInputMethodList();

        for (InputMethodInfo pro : mInputMethodProperties) {
            if (pro.getPackageName().equals(Package)) {
                flag = true;
                break;
            } else {
                flag = false;
            }
        }

        return flag;
    }

    private void showInputMethodPicker() {
        // Looks up the manager through the application context and skips the call when the service
        // is unavailable.
        mInputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.showInputMethodPicker();
        }
    }

    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        // DEFAULT_INPUT_METHOD holds the current input method as a flattened component name:
        // package and class joined by a slash.
        String defaultInputMethod = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);
        String myPackageName = context.getPackageName();

        return isThisKeyboardSetAsDefaultIME(defaultInputMethod, myPackageName);
    }

    /**
     * For example, "a.b/.Ime" unflattens to package "a.b" and class "a.b.Ime", so it matches
     * myPackageName "a.b". Any other package returns false, as does an empty or null id. Only the
     * package is compared, so any input method in this app counts.
     */
    public static boolean isThisKeyboardSetAsDefaultIME(String defaultIMEID, String myPackageName) {
        if (TextUtils.isEmpty(defaultIMEID)) return false;
        ComponentName componentName = ComponentName.unflattenFromString(defaultIMEID);
        String selectedPackageName = componentName.getPackageName();

        if (selectedPackageName.equals(myPackageName)) return true;

        return false;
    }


    /**
     * Called from onAdClosed so that a new interstitial starts loading once the shown one is
     * dismissed.
     */
    protected void requestNewInterstitial() {

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

}
