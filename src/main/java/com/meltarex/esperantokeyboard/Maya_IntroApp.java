/*
 * Initialises Maya_Globals with the Application once per process start.
 */
package com.meltarex.esperantokeyboard;

import android.app.Application;

public class Maya_IntroApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Maya_Globals.init(this);
    }
}
