/*
 * Lets the user pick a keyboard background, either one of 23 preset tiles or a cropped gallery
 * image, saves the choice through Maya_MyPrefs and previews it in a dialog. Each preset tile
 * routes to the shared onClick, which writes a theme key, a colour string and a text colour,
 * clears the custom flag and calls showKeyboardView. The gallery path passes through
 * onActivityResult twice: first the picked image is sent to the cropper, then the cropped URI is
 * saved as the theme with the custom flag set. showKeyboardView reads the saved prefs back to
 * style a keyboard preview, and the preview dialog's positive button shows an interstitial ad that
 * onCreate starts loading.
 */
package com.meltarex.esperantokeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_MyPrefs;
import com.muddzdev.styleabletoast.StyleableToast;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class Maya_ThemeActivity extends Activity implements View.OnClickListener {

    public static final String THEME_KEY = "theme_key";
    /**
     * Preset theme tiles; onCreate wires each one to this activity's onClick, which tells them
     * apart by view id.
     */
    ImageView btn_back,
            imageViewTheme1,
            imageViewTheme2,
            imageViewTheme3,
            imageViewTheme4,
            imageViewTheme5,
            imageViewTheme6,
            imageViewTheme7,
            imageViewTheme8,
            imageViewTheme9,
            imageViewTheme10,
            imageViewTheme11,
            imageViewTheme12,
            imageViewTheme13,
            imageViewTheme14,
            imageViewTheme15,
            imageViewTheme16,
            imageViewTheme17,
            imageViewTheme18,
            imageViewTheme19,
            imageViewTheme20,
            imageViewTheme21,
            imageViewTheme22,
            imageViewTheme23;
    /**
     * Assigned at the end of onCreate, which returns before any click or activity result can be
     * delivered, so every handler that writes a theme finds it set.
     */
    Maya_MyPrefs prefs;
    MaterialStyledDialog.Builder ThemeDialog;
    /**
     * Loaded once in onCreate and reloaded by requestNewInterstitial after each close; the
     * dialog's positive button shows it only when isLoaded reports true.
     */
    private InterstitialAd mInterstitialAd;
    Button mColorButton, mThemeButton, mGalleryButton;
    private static final int IMAGE_PICK = 1;
    /**
     * Request code for the gallery chooser; onActivityResult compares against it to tell the pick
     * result apart from the cropper's result.
     */
    private static final int SELECTED_IMAGE = 1;
    /**
     * After either toggle button is pressed, one of these two lists is visible and the other is
     * gone.
     */
    ScrollView mColorThemesScrollView, mThemesScrollView;


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_theme);

        //Interstitial Ad Unit Id
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // Loading starts here so that an ad may be ready by the time the user confirms a theme in
        // the preview dialog.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //Scroll view
        mColorThemesScrollView = this.findViewById(R.id.color_scrollview);
        mThemesScrollView = this.findViewById(R.id.mThemesScrollview);

        //Theme buttons
        mGalleryButton = this.findViewById(R.id.button_Gallery);
        mColorButton = this.findViewById(R.id.button_ColorTheme);
        mThemeButton = this.findViewById(R.id.button_custom_themes);

        //Gallery Button
        mGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the storage permission this click only requests it, with request code
                // 101; the gallery does not open until the user taps again after granting.
                if (ActivityCompat.checkSelfPermission(Maya_ThemeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Maya_ThemeActivity.this, "For custom themes, grant EXTERNAL STORAGE Permission in the Settings", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(Maya_ThemeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    //Open Gallery
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    // Only image MIME types are offered, since the returned URI is handed to the
                    // image cropper in onActivityResult.
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECTED_IMAGE);
                }
            }
        });

        //Color Button
        mColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the preset colour tiles and hides the other theme list; the theme button
                // below does the reverse.
                mColorThemesScrollView.setVisibility(View.VISIBLE);
                mThemesScrollView.setVisibility(View.GONE);
            }
        });

        //Theme Button
        mThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mColorThemesScrollView.setVisibility(View.GONE);
                mThemesScrollView.setVisibility(View.VISIBLE);
            }
        });

        //ImageViews OnClickListener
        imageViewTheme1 = findViewById(R.id.imgTheme1);
        imageViewTheme2 = findViewById(R.id.imgTheme2);
        imageViewTheme3 = findViewById(R.id.imgTheme3);
        imageViewTheme4 = findViewById(R.id.imgTheme4);
        imageViewTheme5 = findViewById(R.id.imgTheme5);
        imageViewTheme6 = findViewById(R.id.imgTheme6);
        imageViewTheme7 = findViewById(R.id.imgTheme7);
        imageViewTheme8 = findViewById(R.id.imgTheme8);
        imageViewTheme9 = findViewById(R.id.imgTheme9);
        imageViewTheme10 = findViewById(R.id.imgTheme10);
        imageViewTheme11 = findViewById(R.id.imgTheme11);
        imageViewTheme12 = findViewById(R.id.imgTheme12);
        imageViewTheme13 = findViewById(R.id.imgTheme13);
        imageViewTheme14 = findViewById(R.id.imgTheme14);
        imageViewTheme15 = findViewById(R.id.imgTheme15);
        imageViewTheme16 = findViewById(R.id.imgTheme16);
        imageViewTheme17 = findViewById(R.id.imgTheme17);
        imageViewTheme18 = findViewById(R.id.imgTheme18);
        imageViewTheme19 = findViewById(R.id.imgTheme19);
        imageViewTheme20 = findViewById(R.id.imgTheme20);
        imageViewTheme21 = findViewById(R.id.imgTheme21);
        imageViewTheme22 = findViewById(R.id.imgTheme22);
        imageViewTheme23 = findViewById(R.id.imgTheme23);

        imageViewTheme1.setOnClickListener(this);
        imageViewTheme2.setOnClickListener(this);
        imageViewTheme3.setOnClickListener(this);
        imageViewTheme4.setOnClickListener(this);
        imageViewTheme5.setOnClickListener(this);
        imageViewTheme6.setOnClickListener(this);
        imageViewTheme7.setOnClickListener(this);
        imageViewTheme8.setOnClickListener(this);
        imageViewTheme9.setOnClickListener(this);
        imageViewTheme10.setOnClickListener(this);
        imageViewTheme11.setOnClickListener(this);
        imageViewTheme12.setOnClickListener(this);
        imageViewTheme13.setOnClickListener(this);
        imageViewTheme14.setOnClickListener(this);
        imageViewTheme15.setOnClickListener(this);
        imageViewTheme16.setOnClickListener(this);
        imageViewTheme17.setOnClickListener(this);
        imageViewTheme18.setOnClickListener(this);
        imageViewTheme19.setOnClickListener(this);
        imageViewTheme20.setOnClickListener(this);
        imageViewTheme21.setOnClickListener(this);
        imageViewTheme22.setOnClickListener(this);
        imageViewTheme23.setOnClickListener(this);

        prefs = new Maya_MyPrefs(Maya_ThemeActivity.this);

    }


    /**
     * Maps the tapped tile's view id to a preset: a theme key from 0 to 22 in tile order, a hex
     * colour string stored as the theme, and white text. For example, tapping imgTheme3 stores key
     * 2 and "#026B64". Any other view id falls back to the same values as imgTheme1.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgTheme1: {
                prefs.setThemeKey(0);
                prefs.setTheme("#250375");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme2: {
                prefs.setThemeKey(1);
                prefs.setTheme("#97025A");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme3: {
                prefs.setThemeKey(2);
                prefs.setTheme("#026B64");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme4: {
                prefs.setThemeKey(3);
                prefs.setTheme("#01553F");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme5: {
                prefs.setThemeKey(4);
                prefs.setTheme("#A57002");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme6: {
                prefs.setThemeKey(5);
                prefs.setTheme("#BB0604");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme7: {
                prefs.setThemeKey(6);
                prefs.setTheme("#086081");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme8: {
                prefs.setThemeKey(7);
                prefs.setTheme("#943555");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme9: {
                prefs.setThemeKey(8);
                prefs.setTheme("#250375");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme10: {
                prefs.setThemeKey(9);
                prefs.setTheme("#0360A8");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme11: {
                prefs.setThemeKey(10);
                prefs.setTheme("#B30202");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme12: {
                prefs.setThemeKey(11);
                prefs.setTheme("#AA0340");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme13: {
                prefs.setThemeKey(12);
                prefs.setTheme("#75038A");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme14: {
                prefs.setThemeKey(13);
                prefs.setTheme("#091386");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme15: {
                prefs.setThemeKey(14);
                prefs.setTheme("#02327C");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme16: {
                prefs.setThemeKey(15);
                prefs.setTheme("#024E43");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme17: {
                prefs.setThemeKey(16);
                prefs.setTheme("#014105");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme18: {
                prefs.setThemeKey(17);
                prefs.setTheme("#A72703");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme19: {
                prefs.setThemeKey(18);
                prefs.setTheme("#58261E");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme20: {
                prefs.setThemeKey(19);
                prefs.setTheme("#000000");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme21: {
                prefs.setThemeKey(20);
                prefs.setTheme("#000000");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme22: {
                prefs.setThemeKey(21);
                prefs.setTheme("#E0900D");
                prefs.setTextColor("white");
                break;
            }
            case R.id.imgTheme23: {
                prefs.setThemeKey(22);
                prefs.setTheme("#8F033C");
                prefs.setTextColor("white");
                break;
            }

            default: {
                prefs.setThemeKey(0);
                prefs.setTheme("#250375");
                prefs.setTextColor("white");
                break;
            }
        }
        // Clearing the custom flag matters because showKeyboardView checks it first; if a previous
        // gallery theme had left it true, the hex string would be opened as an image URI instead
        // of parsed as a colour.
        prefs.isCustomTheme(false);
        // The preview reads back what was just stored, so it has to run after all the setters
        // above.
        showKeyboardView();
    }


    /**
     * Handles two successive results: the gallery pick, which is forwarded to the cropper, and the
     * crop, which is saved. Both require RESULT_OK, so a cancelled pick or crop stores nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTED_IMAGE && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            // The crop frame is fixed to 16:9 by setFixAspectRatio, so the user cannot change its
            // shape; the cropper reports back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(imageUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(16, 9)
                    .setAutoZoomEnabled(true)
                    .setFixAspectRatio(true)
                    .start(this);

        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri resultUri = result.getUri();
            // The flag is set before showKeyboardView so that the URI string stored next is loaded
            // as a bitmap rather than parsed as a colour or drawable name. Key 23 sits just past
            // the presets' range of 0 to 22.
            prefs.isCustomTheme(true);
            prefs.setTheme(resultUri.toString());
            prefs.setThemeKey(23);

            showKeyboardView();
        }
    }


    /**
     * Builds a preview keyboard styled from the stored theme and shows it in a dialog that cannot
     * be cancelled. The theme string is read in one of three ways: as an image URI when the custom
     * flag is set, as a colour when it contains "#", and otherwise as a drawable resource name.
     * Any RuntimeException, such as Color.parseColor rejecting a malformed string, is logged and
     * no dialog appears.
     */
    private void showKeyboardView() {
        try {

            final LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent because the view becomes the dialog's custom content.
            final View mView = inflater.inflate(R.layout.maya_input_layout1, null);
            KeyboardView mKeyboardView = mView.findViewById(R.id.keyboard);


            String theme = prefs.getTheme();
            // A null theme leaves the background from the layout untouched.
            if (theme != null) {
                Drawable drawable = null;
                if (prefs.isCustomTheme()) {

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(theme));
                        if (bitmap != null)
                            drawable = new BitmapDrawable(getResources(), bitmap);
                        if (drawable != null)
                            mKeyboardView.setBackground(drawable);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback when the URI cannot be opened: the stored string is looked up
                        // as a drawable name; getIdentifier returns 0 when nothing matches, and
                        // setBackgroundResource(0) then removes the background.
                        int res = getResources().getIdentifier(theme, "drawable", getPackageName());
                        mKeyboardView.setBackgroundResource(res);
                    }

                } else if (theme.contains("#")) {
                    // Drops any drawable background before the solid colour is applied.
                    mKeyboardView.setBackgroundResource(0);
                    mKeyboardView.setBackgroundColor(Color.parseColor(theme));
                } else {

                    int res = getResources().getIdentifier(theme, "drawable",
                            getPackageName());
                    mKeyboardView.setBackgroundResource(res);
                }
            }
            Keyboard keyboard = new Keyboard(this, R.xml.maya_custom_first);
            mKeyboardView.setKeyboard(keyboard);
            // The preview is disabled and every listener callback is empty, so no key press
            // produces any action.
            mKeyboardView.setEnabled(false);
            mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
                @Override
                public void onPress(int i) {

                }

                @Override
                public void onRelease(int i) {

                }

                @Override
                public void onKey(int i, int[] ints) {

                }

                @Override
                public void onText(CharSequence charSequence) {

                }

                @Override
                public void swipeLeft() {

                }

                @Override
                public void swipeRight() {

                }

                @Override
                public void swipeDown() {

                }

                @Override
                public void swipeUp() {

                }
            });

            // Held in a field; because of setCancelable(false), the dialog closes only through its
            // positive or negative button.
            ThemeDialog = new MaterialStyledDialog.Builder(this)
                    .setHeaderColor(R.color.start_color)
                    .setIcon(R.drawable.logo_kb)
                    .setTitle(getString(R.string.txt_themes_dialog_title))
                    .withDialogAnimation(true)
                    .setCancelable(false)
                    .setDescription(getString(R.string.txt_themes_dialog_msg))
                    .setCustomView(mView)
                    .setPositiveText(getString(R.string.txt_themes_dialog_yes))
                    .setCancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // If no ad has finished loading, a toast is shown instead and nothing
                            // is reloaded at this point.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_themes_dialog_toast)).textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();
                            }

                            // Once a shown ad is closed, the listener loads another for a later
                            // confirmation and shows the same toast.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    requestNewInterstitial();
                                    new StyleableToast.Builder(getApplicationContext()).text(getString(R.string.txt_themes_dialog_toast)).textColor(Color.WHITE).backgroundColor(getResources().getColor(R.color.red_color)).show();

                                }
                            });
                        }
                    })
                    .setNegativeText(getString(R.string.txt_themes_dialog_no))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        // Declining only closes the dialog; the chosen theme was already saved
                        // before the dialog opened.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
            ThemeDialog.show();
        } catch (RuntimeException e) {
            Log.d(getLocalClassName(), e.toString());
        }
    }


    /**
     * Resolves a content URI to the file path held in the media store's DATA column by reading the
     * first row of a managed cursor, and returns null when the query yields no cursor.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        }
        return null;
    }

    //Loads a fresh interstitial ad
    protected void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


}
