/*
 * Gates the app behind a privacy policy bundled in the app's assets and shown in a zoomable
 * WebView. Ticking the checkbox stores "ok" under key "tag" in the private my_pref preferences and
 * opens Maya_SplashActivity. onCreate reads that value first, so once the user has agreed, later
 * launches bypass the policy. Back is intercepted and only shows a toast asking the user to press
 * the agree control.
 */
package com.meltarex.esperantokeyboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.muddzdev.styleabletoast.StyleableToast;

public class Maya_Privacy_Policy_Activity extends AppCompatActivity {

    WebView privacyWebView;

    CheckBox agreeCheckBox;
    String MY_PREF = "my_pref";
    SharedPreferences keyboardPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MODE_PRIVATE keeps the preference file readable only by this app. getString falls back
        // to "notok" when nothing is stored yet, so a first run never matches "ok".
        keyboardPreference=   getSharedPreferences(MY_PREF,MODE_PRIVATE);

        // The policy shows until the user ticks agree, which stores "ok"; later runs find "ok" and
        // jump to the splash screen.
        if ((keyboardPreference.getString("tag","notok").equals("ok"))) {

            startActivity(new Intent(Maya_Privacy_Policy_Activity.this, Maya_SplashActivity.class));
            finish();
        }
        setContentView(R.layout.maya_activity_privacy_policy);
        privacyWebView = findViewById(R.id.privacyWebView);
        privacyWebView.loadUrl("file:///android_asset/privacy_policy/index.html");
        privacyWebView.getSettings().setBuiltInZoomControls(true);
        privacyWebView.getSettings().setSupportZoom(true);

        agreeCheckBox = findViewById(R.id.agreeCheckBox);

        agreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreeCheckBox.isChecked()) {
                    SharedPreferences.Editor editor = keyboardPreference.edit();
                    editor.putString("tag","ok");
                    // apply writes to disk asynchronously, but the in-memory value changes at
                    // once, so a later read in this process already sees "ok".
                    editor.apply();
                    startActivity(new Intent(Maya_Privacy_Policy_Activity.this, Maya_SplashActivity.class));
                }
                finish();
            }
        });


    }
    /**
     * The superclass handler is not called for any key. Back only shows a toast pointing to the
     * agree control.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            {
                new StyleableToast.Builder(getApplicationContext())
                        .text("Press Agree Button Below Please").textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.red_color))
                        .show();
            }
        }
        return false;
    }
}
