/*
 * Static helpers over the Robolectric application. enableKeyboard registers this app's keyboard as
 * the only enabled input method, and makeDefault also names it in the secure default setting.
 * nextStarted and toast read back what the code under test started or showed.
 */
package com.meltarex.esperantokeyboard;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the system's input-method state, started screens and toast texts. */
final class TestSupport {

    /**
     * This is the short form of the component name, in which a leading dot means the class is
     * relative to the package. It names the same service that enableKeyboard registers by its full
     * class name.
     */
    static final String IME = "com.meltarex.esperantokeyboard/.Maya_USKeyboard.Maya_SoftKeyboard";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void enableKeyboard() {
        // The enabled list is replaced, not appended to, so repeated calls still leave one entry.
        shadowOf((InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                        app().getPackageName(), "com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_SoftKeyboard", "Esperanto", null)));
    }

    static void makeDefault() {
        enableKeyboard();
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME);
    }

    /** The class name of the next screen that was started, or null. */
    static String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the starts in order and report each one once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Text of the latest toast, plain or styled. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with a custom TextView, such as the StyleableToast replacement shows, is read
        // from that view. A plain toast falls back to the text the shadow recorded.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }
}
