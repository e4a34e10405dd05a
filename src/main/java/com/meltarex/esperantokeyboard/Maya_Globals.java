package com.meltarex.esperantokeyboard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide state set up once by Maya_IntroApp. The first-launch flag lives in SharedPreferences,
 * so it lasts across launches; it reads true until it is saved false.
 */
public class Maya_Globals {

    private static final String PREF_NAME = "maya_globals";
    private static final String IS_FIRST_TIME_LAUNCH = "isFirstTimeLaunch";

    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveFirstTimeLaunch(boolean isFirstTime) {
        mPreferences.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public static boolean isFirstTimeLaunch() {
        return mPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
