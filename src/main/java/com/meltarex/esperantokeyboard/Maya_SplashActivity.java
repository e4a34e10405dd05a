/*
 * Shows a splash image for three seconds, then routes the user. Only when this app's keyboard is
 * both enabled and the default input method does it go to Maya_HomeActivity; otherwise it goes to
 * Maya_Setup_Activity. It also initialises the Mobile Ads SDK with the app id resource and sets
 * the default font through Maya_FontsOverride. The routing runs from a Handler, which onDestroy
 * clears.
 */
package com.meltarex.esperantokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.MobileAds;
import com.meltarex.esperantokeyboard.utils.Maya_FontsOverride;

import java.util.List;

public class Maya_SplashActivity extends Activity {
    /**
     * Delay in milliseconds before routing runs, counted from onCreate. The 800 ms delay before
     * the zoom animation falls inside it.
     */
    private static int SPLASH_TIME_OUT = 3000;
    String mPackageLocal;
    InputMethodManager mInputMethodManager;

    ImageView splash_img;
    /**
     * Created on the main thread while the activity is constructed, so the posted routing task
     * runs on the UI thread.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_splash);
        MobileAds.initialize(Maya_SplashActivity.this, getString(R.string.maya_app_id));

        splash_img = findViewById(R.id.splash_img);

        YoYo.with(Techniques.ZoomInUp).repeat(0).delay(800).playOn(splash_img);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent;

                // A keyboard that is not enabled goes to setup whatever the default is. One that
                // is enabled but not the default also goes to setup, so only both conditions
                // together reach the home screen.
                if (!isKeyboardEnable()) {
                    intent = new Intent(Maya_SplashActivity.this, Maya_Setup_Activity.class);
                } else {
                    if (Maya_Setup_Activity.isThisKeyboardSetAsDefaultIME(Maya_SplashActivity.this)) {
                        intent = new Intent(Maya_SplashActivity.this, Maya_HomeActivity.class);
                        Log.d("TAG", "true");

                    } else {
                        intent = new Intent(Maya_SplashActivity.this, Maya_Setup_Activity.class);
                    }
                }
                // Finishing first still lets startActivity launch the next screen, and it keeps
                // the splash out of the back stack.
                finish();
                startActivity(intent);
            }
        }, SPLASH_TIME_OUT);


        Maya_FontsOverride.setDefaultFont(getApplicationContext(),
                "DEFAULT", "fonts/maya_simpo.ttf");

    }

    @Override
    protected void onDestroy() {
        // Closing the splash screen drops the pending routing task.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Same scan as Maya_Setup_Activity.checkMyKeyboard: true at the first enabled input method
     * from this package, false when there is none or the list is empty.
     */
    public boolean isKeyboardEnable() {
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


}
