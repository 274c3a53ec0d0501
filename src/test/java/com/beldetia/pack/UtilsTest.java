/*
 * Robolectric tests of the helpers in VTBStringUtils and JokerKeyboardUtil, each run against a
 * plain activity. They cover writing a GIF from bitmaps, getting null drawables for files that are
 * not there, and showing and hiding the soft keyboard.
 */
package com.beldetia.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.beldetia.pack.utils.JokerKeyboardUtil;
import com.beldetia.pack.utils.VTBStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsTest {

    @Test
    public void createGifWritesOneFramePerBitmapUnderSaveGif() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        String path = VTBStringUtils.createGif("three", Arrays.asList(frame, frame, frame), 200, activity);
        // The file is named after the first argument plus ".gif", inside a saveGif folder.
        assertTrue(path.endsWith("/saveGif/three.gif"));
        byte[] gif = Files.readAllBytes(new File(path).toPath());
        // A GIF89a file starts with these six ASCII bytes.
        assertEquals("GIF89a", new String(gif, 0, 6, "US-ASCII"));
        int frames = 0;
        // This counts Graphic Control Extension headers, which are the bytes 0x21, 0xF9 and a
        // block size of 4; the writer is expected to emit one per frame, so three bitmaps give 3.
        for (int i = 0; i + 3 < gif.length; i++) {
            if (gif[i] == 0x21 && gif[i + 1] == (byte) 0xF9 && gif[i + 2] == 4) {
                frames++;
            }
        }
        assertEquals(3, frames);
    }

    @Test
    public void drawablesAreNullForMissingFiles() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertNull(VTBStringUtils.path2Drawable(activity, activity.getFilesDir() + "/missing.png"));
        // An empty path must give null, just as a missing file does.
        assertNull(VTBStringUtils.path2Drawable(activity, ""));
        assertNull(VTBStringUtils.getDrawableFromAssetsFile(activity, "icon/missing.png"));
    }

    @Test
    public void keyboardIsShownAndHidden() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        edit.requestFocus();
        // Idling the main looper lets the focus request settle before the keyboard is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        JokerKeyboardUtil.showSoftInput(edit);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // closeSoftKeyboard takes only the activity, so the focused EditText is set on the shadow
        // first for the activity to report it as its current focus.
        shadowOf(activity).setCurrentFocus(edit);
        VTBStringUtils.closeSoftKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        JokerKeyboardUtil.hideSoftInput(edit);
        // hideSoftInput is checked through the EditText's showSoftInputOnFocus flag, which must
        // end false, because the input method manager already reports the keyboard hidden.
        assertFalse(edit.getShowSoftInputOnFocus());
    }
}
