/*
 * Opens the home screen, or on a first launch (as Maya_Globals reads it) hands over to the help
 * slides and closes. Otherwise it wires the settings and privacy buttons, then bumps the stored
 * opening count in MyPrefs. While the app is unrated, it shows the rate dialog whenever that count
 * is a multiple of five.
 */
package com.meltarex.esperantokeyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_SettingsActivity;

/**
 * Home screen. A first launch shows the help slides instead; every opening counts towards the
 * rate prompt, which shows on each fifth opening until the app is rated.
 */
public class Maya_HomeActivity extends AppCompatActivity {

    /**
     * Created in onCreate after the buttons are wired and read again by the rate dialog's Yes
     * handler, so it must be set before showRateDialog runs.
     */
    MyPrefs mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Maya_Globals.isFirstTimeLaunch()) {
            startActivity(new Intent(Maya_HomeActivity.this, Maya_Home_HelpActivity.class));
            finish();
            // Returning here skips the layout and the counter, so an opening that goes to the
            // slides does not add to the count.
            return;
        }
        setContentView(R.layout.maya_activity_home);

        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Maya_HomeActivity.this, Maya_SettingsActivity.class));
            }
        });
        // The privacy page's Back opens a new home screen, so this one closes.
        findViewById(R.id.btn_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Maya_HomeActivity.this, Maya_Privacy_Policy_Activity_Setting.class));
                finish();
            }
        });

        mPrefs = new MyPrefs(this);
        mPrefs.incrementCount();
        // After incrementing, a count of 10 gives 10 % 5 == 0 and shows the prompt; 11 gives 1 and
        // does not.
        if (!mPrefs.isAppRated() && mPrefs.getCount() % 5 == 0) {
            showRateDialog();
        }
    }

    private void showRateDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.txt_rate_title)
                .setMessage(R.string.txt_rate_msg)
                .setPositiveButton(R.string.txt_rate_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before the store page opens, so no later opening prompts again;
                        // Later has no listener and only dismisses the dialog.
                        mPrefs.isAppRated(true);
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));
                    }
                })
                .setNegativeButton(R.string.txt_rate_later, null)
                .show();
    }
}
