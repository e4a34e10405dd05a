/*
 * Checks the help slides. There are five pages with five dots, and Next walks through them with
 * only the current dot in the active colour. The last page swaps Next and Skip for Got it, and Got
 * it clears the first-launch flag and opens home. Back on the slides only shows a toast.
 */
package com.meltarex.esperantokeyboard;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.meltarex.esperantokeyboard.TestSupport.nextStarted;
import static com.meltarex.esperantokeyboard.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HelpSlidesTest {

    @Test
    public void fiveSlidesWithDotsNextAndGotItOnTheLast() {
        Maya_Home_HelpActivity help = Robolectric.buildActivity(Maya_Home_HelpActivity.class).setup().get();
        ViewPager pager = help.findViewById(R.id.view_pager);
        LinearLayout dots = help.findViewById(R.id.layoutDots);
        int active = help.getResources().getColor(R.color.dot_active);
        int inactive = help.getResources().getColor(R.color.dot_inactive);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, dots.getChildCount());
        assertEquals(View.GONE, help.findViewById(R.id.btn_got_it).getVisibility());
        // Page by page, dot i is active exactly when i equals the page, and every dot before the
        // page shows the inactive colour.
        for (int page = 0; page < 5; page++) {
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 5; i++) {
                int colour = ((TextView) dots.getChildAt(i)).getCurrentTextColor();
                assertEquals(i == page, colour == active);
                if (i < page) assertEquals(inactive, colour);
            }
            // There is no click on page 4, the last, since Next is hidden there.
            if (page < 4) help.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(View.GONE, help.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.btn_skip).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.btn_got_it).getVisibility());

        help.findViewById(R.id.btn_got_it).performClick();
        // Got it must save the flag false, so later home openings show home instead of the slides.
        assertFalse(Maya_Globals.isFirstTimeLaunch());
        assertEquals(Maya_HomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void backShowsToast() {
        Maya_Home_HelpActivity help = Robolectric.buildActivity(Maya_Home_HelpActivity.class).setup().get();
        // The key goes through onKeyDown, the path a hardware Back takes.
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(help.getString(R.string.txt_nextbuttonpress_toast), toast());
    }
}
