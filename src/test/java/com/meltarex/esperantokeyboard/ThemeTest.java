/*
 * Drives the theme picker under Robolectric: a preset tile, the switch between the colour and
 * theme lists, the gallery button with and without storage permission, and the full pick, crop and
 * store path for a custom background. Choices are read back through a new Maya_MyPrefs on the
 * activity. previewedKeyboard inspects the dialog shown last. In the gallery test, the test plays
 * the system's part: it serves image bytes for a content Uri, returns the chooser result, runs the
 * cropper by hand and hands its result back to the theme screen.
 */
package com.meltarex.esperantokeyboard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.meltarex.esperantokeyboard.Maya_USKeyboard.Maya_MyPrefs;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static com.meltarex.esperantokeyboard.TestSupport.app;
import static com.meltarex.esperantokeyboard.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private Maya_ThemeActivity open() {
        return Robolectric.buildActivity(Maya_ThemeActivity.class).setup().get();
    }

    private KeyboardView previewedKeyboard() {
        MaterialDialog preview = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        KeyboardView keyboard = preview.getCustomView().findViewById(R.id.keyboard);
        // The latest dialog must be the preview, and its keyboard must hold exactly 32 keys, so a
        // preview with a different key set fails here.
        assertEquals(32, keyboard.getKeyboard().getKeys().size());
        return keyboard;
    }

    @Test
    public void tileStoresItsThemeAndPreviewsTheKeyboardInItsColour() {
        Maya_ThemeActivity themes = open();
        themes.findViewById(R.id.imgTheme10).performClick();
        Maya_MyPrefs prefs = new Maya_MyPrefs(themes);
        // The tenth tile is expected to store key 9, one less than its number, along with its
        // colour string. The preview background must be a ColorDrawable of that same colour.
        assertEquals(9, prefs.getThemeKey());
        assertEquals("#0360A8", prefs.getTheme());
        assertFalse(prefs.isCustomTheme());
        assertEquals(Color.parseColor("#0360A8"), ((ColorDrawable) previewedKeyboard().getBackground()).getColor());
    }

    @Test
    public void colourAndThemesButtonsSwitchTheLists() {
        Maya_ThemeActivity themes = open();
        // At start, colours are visible and presets are GONE. Each button shows one list and sets
        // the other to GONE, not INVISIBLE.
        View colours = themes.findViewById(R.id.color_scrollview), presets = themes.findViewById(R.id.mThemesScrollview);
        assertEquals(View.VISIBLE, colours.getVisibility());
        assertEquals(View.GONE, presets.getVisibility());
        themes.findViewById(R.id.button_custom_themes).performClick();
        assertEquals(View.GONE, colours.getVisibility());
        assertEquals(View.VISIBLE, presets.getVisibility());
        themes.findViewById(R.id.button_ColorTheme).performClick();
        assertEquals(View.VISIBLE, colours.getVisibility());
        assertEquals(View.GONE, presets.getVisibility());
    }

    @Test
    public void galleryAsksForStoragePermissionFirst() {
        Maya_ThemeActivity themes = open();
        themes.findViewById(R.id.button_Gallery).performClick();
        // Without the permission, a click should toast, request WRITE_EXTERNAL_STORAGE and start
        // one activity for result, with code 101. The null read then shows that nothing further
        // was started for a result.
        assertEquals("For custom themes, grant EXTERNAL STORAGE Permission in the Settings", toast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(themes).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(101, shadowOf(themes).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(themes).getNextStartedActivityForResult());
    }

    @Test
    public void galleryImageIsCroppedTo16by9AndStoredAsCustomTheme() throws Exception {
        // The permission is granted before the screen opens, so the click is expected to reach the
        // chooser directly.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Maya_ThemeActivity themes = open();
        themes.findViewById(R.id.button_Gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(themes).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 400×300 PNG, registered for a Uri only the shadow resolver knows, gives the
        // picked result real bytes to decode.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(themes.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(themes).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadowOf(themes).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The cropper's onCreate does the whole crop and finishes with a result, which the test
        // passes back as onActivityResult would.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        shadowOf(themes).receiveResult(crop.intent, Activity.RESULT_OK, cropped);

        Maya_MyPrefs prefs = new Maya_MyPrefs(themes);
        assertTrue(prefs.isCustomTheme());
        assertEquals(23, prefs.getThemeKey());
        assertEquals(cropped.getData().toString(), prefs.getTheme());
        Bitmap stored = BitmapFactory.decodeFile(cropped.getData().getPath());
        // For a fixed 16:9 request, width = min(400, 300·16/9 = 533) = 400 and height = 400·9/16 =
        // 225, cropped from y = (300−225)/2 = 37. Key 23 marks the custom theme, and the cropped
        // file's Uri becomes the theme string.
        assertEquals(400, stored.getWidth());
        assertEquals(225, stored.getHeight());
        assertTrue(previewedKeyboard().getBackground() instanceof BitmapDrawable);
    }
}
