/*
 * Shows the same bundled privacy policy page as the first-run screen, with zoom enabled but no
 * agreement step.
 */
package com.meltarex.esperantokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class Maya_Privacy_Policy_Activity_Setting extends AppCompatActivity {

    WebView privacyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_privacy_policy_setting);
        privacyWebView = findViewById(R.id.privacyWebView);
        privacyWebView.loadUrl("file:///android_asset/privacy_policy/index.html");
        privacyWebView.getSettings().setBuiltInZoomControls(true);
        privacyWebView.getSettings().setSupportZoom(true);

    }



    /**
     * Back always opens Maya_HomeActivity and closes this screen, so leaving the policy returns to
     * the home screen rather than to whatever launched it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Maya_Privacy_Policy_Activity_Setting.this, Maya_HomeActivity.class));
        finish();
    }

}
