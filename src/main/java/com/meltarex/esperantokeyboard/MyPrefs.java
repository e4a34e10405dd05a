/*
 * Wraps a private SharedPreferences file that holds a launch-style counter and an app-rated flag,
 * reusing a single editor for every write.
 */
package com.meltarex.esperantokeyboard;

import android.content.Context;
import android.content.SharedPreferences;

class MyPrefs {

    private static String FILE = "prefsFile",
            IS_APP_RATED = "isAppRated",
            TAG = "MyPrefs",
            COUNT="count";

    Context mContext;
    SharedPreferences mPrefs;
    SharedPreferences.Editor mEditor;

    public MyPrefs(Context context) {

        mContext = context;
        mPrefs = mContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }


    public void incrementCount(){
        int mCount=getCount();
        mEditor.putInt(COUNT,++mCount);
        mEditor.apply();
    }

    public int getCount() {
        // Defaults to 1 when nothing is stored, so the first incrementCount call saves 2.
        return mPrefs.getInt(COUNT,1);
    }

    public boolean isAppRated(){

        return mPrefs.getBoolean(IS_APP_RATED,false);
    }

    public void isAppRated(boolean b) {

        mEditor.putBoolean(IS_APP_RATED,b);
        mEditor.apply();
    }
}
