/*
 * Walks the user through five intro slides in a ViewPager, with a row of dots that tracks the
 * current slide and Next, Skip and Got-it buttons. onCreate builds the dots, marks the first one
 * active, then attaches the adapter and the page listener. Each page change recolours two dots
 * and, on the last slide, swaps the buttons. Skip and Got-it both lead to Maya_HomeActivity, first
 * through an interstitial ad when one has loaded, and launchHomeScreen passes false to the
 * first-launch flag on the way out. An interstitial is requested in onCreate so it may be ready by
 * the time those buttons are pressed.
 */
package com.meltarex.esperantokeyboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.muddzdev.styleabletoast.StyleableToast;

@SuppressWarnings("deprecation")
public class Maya_Home_HelpActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Slide layouts in display order. The array's length drives the adapter's page count, the
     * number of dots and the last-page test, so adding a slide here changes all three.
     */
    private int[] layouts = {
            R.layout.maya_intro_slide1, R.layout.maya_intro_slide2,
            R.layout.maya_intro_slide3, R.layout.maya_intro_slide4,
            R.layout.maya_intro_slide5};

    /**
     * One TextView per slide, built by addBottomDots. It is null until then, which
     * updateBottomDots checks for.
     */
    private TextView[] dots;
    private LinearLayout dotsLayout;
    private InterstitialAd mInterstitialAd;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                // draw behind a transparent status bar
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // setStatusBarColor only takes effect while the window draws the system bar
                // backgrounds, so this flag is added before the colour is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        setContentView(R.layout.maya_activity_help_home);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        // The activity itself listens for all three buttons, and onClick tells them apart by view
        // id. A button missing from the layout is skipped rather than failing.
        setBtnClickListener(R.id.btn_got_it);
        setBtnClickListener(R.id.btn_next);
        setBtnClickListener(R.id.btn_skip);

        // The dots must exist before updateBottomDots(0, 0) marks the first one active, because
        // that call returns early while dots is null.
        addBottomDots();
        updateBottomDots(0, 0);
        viewPager.setAdapter(new MyViewPagerAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setBtnClickListener(int id) {
        Button button = findViewById(id);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    private void showHideView(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Both exit buttons end here. Finishing keeps the slides out of the back stack, so Back from
     * the home screen does not return to them.
     */
    private void launchHomeScreen() {
        Maya_Globals.saveFirstTimeLaunch(false);

        startActivity(new Intent(Maya_Home_HelpActivity.this, Maya_HomeActivity.class));
        finish();
    }

    /**
     * View pager page change listener
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Last selected page, starting at 0 to match the dot activated in onCreate, so each change
        // recolours only the old and new dots. For example, moving from slide 1 to slide 2 greys
        // dot 1, lights dot 2 and stores 2.
        int prevPos = 0;

        @Override
        public void onPageSelected(int position) {
            updateBottomDots(prevPos, position);
            // With five layouts the last index is 4. There Next and Skip hide and Got-it shows; on
            // every other page it is the reverse.
            final boolean isLast = position == layouts.length - 1;
            showHideView(R.id.btn_next, isLast ? View.GONE : View.VISIBLE);
            showHideView(R.id.btn_skip, isLast ? View.GONE : View.VISIBLE);
            showHideView(R.id.btn_got_it, isLast ? View.VISIBLE : View.GONE);
            prevPos = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private void addBottomDots() {
        if (dotsLayout != null && layouts != null) {
            int len = layouts.length;
            dotsLayout.removeAllViews();
            dots = new TextView[len];

            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(this);
                // Each dot is a glyph parsed from an HTML entity at text size 35. Its colour is
                // set later by updateBottomDots.
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(35);
                dotsLayout.addView(dots[i]);
            }
        }
    }

    private void updateBottomDots(int oldPosition, int newPosition) {
        if (dots == null) {
            return;
        }
        int len = dots.length;
        // Both indices must fall inside the array. The old dot is greyed before the new one is
        // lit, so when they are equal, as in the initial (0, 0) call, the dot ends up active.
        if (len > oldPosition && len > newPosition) {
            dots[oldPosition].setTextColor(getResources().getColor(R.color.dot_inactive));
            dots[newPosition].setTextColor(getResources().getColor(R.color.dot_active));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                showNextSlide();
                break;
            case R.id.btn_got_it:
            case R.id.btn_skip:
                // A loaded ad is shown, and the home screen then opens from onAdClosed below,
                // which also requests the next ad. With no ad loaded, the home screen opens at
                // once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    launchHomeScreen();
                    finish();
                }
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        launchHomeScreen();
                        finish();

                    }
                });
                break;
        }
    }

    private void showNextSlide() {
        // setCurrentItem is only called for an index below the slide count, so on the last slide
        // this does nothing.
        int current = viewPager.getCurrentItem() + 1;
        if (viewPager != null && current < layouts.length) {
            // move to next screen
            viewPager.setCurrentItem(current);
        }
    }

    /**
     * Back only shows the txt_nextbuttonpress_toast message. The superclass handler is not called
     * here, so the activity's default Back handling is not started from this method.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            {
                new StyleableToast.Builder(getApplicationContext())
                        .text(getString(R.string.txt_nextbuttonpress_toast)).textColor(Color.WHITE)
                        .backgroundColor(getResources().getColor(R.color.red_color))
                        .show();
            }
        }
        return false;
    }


    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        MyViewPagerAdapter() {
            layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching so the view can be added to the container explicitly. The
            // view itself is returned as the page key, which isViewFromObject compares by identity
            // and destroyItem removes.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // Five pages with the current layouts array.
            return layouts != null ? layouts.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }
}
