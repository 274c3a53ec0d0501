/*
 * Robolectric tests, run with native graphics, drive the home screen MainActivity and its two main
 * fragments. They check that the saved-GIF list read from Paper's "gif_save_path" key shows only
 * entries whose file exists, that each home button starts the expected screen with the expected
 * extras, and that each fragment's view comes up visible. The helpers shown and clickAndNext are
 * shared with SettingsTest, which imports clickAndNext.
 */
package com.beldetia.pack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.pack.entitys.GifSavePathInfo;
import com.beldetia.pack.ui.mime.gif.GifNewAddActivity;
import com.beldetia.pack.ui.mime.gif.MyGifAllActivity;
import com.beldetia.pack.ui.mime.main.MainActivity;
import com.beldetia.pack.ui.mime.main.MyAcitivity;
import com.beldetia.pack.ui.mime.main.fra.OneMainFragment;
import com.beldetia.pack.ui.mime.main.fra.TwoMainFragment;
import com.beldetia.pack.utils.VTBStringUtils;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Counts the items in the RecyclerView's adapter, so it must run after setup has given the
     * list an adapter; a null adapter fails with a NullPointerException.
     */
    static int shown(Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void homeAndAllGifsShowEachSavedGifWhoseFileExists() throws Exception {
        // Deleting the key means the screen starts with no saved GIF, whatever an earlier write
        // left, so the empty panel must be visible.
        Paper.book().delete("gif_save_path");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, shown(home.get(), R.id.rv_mine_gif));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.cl_gif_is_null).getVisibility());

        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Two 8 by 8 frames, with 200 as the third argument, give a real file on disk, so the
        // first stored entry points at a file that exists.
        String path = VTBStringUtils.createGif("saved", Arrays.asList(frame, frame), 200, home.get());
        // The second entry names path plus ".gone", which is never written, so only one of the two
        // entries has a file behind it.
        Paper.book().write("gif_save_path", new ArrayList<>(Arrays.asList(
                new GifSavePathInfo("now", path), new GifSavePathInfo("before", path + ".gone"))));
        // The list is stored after setup, so the count of 1 below depends on the screen rereading
        // it on resume; descriptors are counted only after this first reload.
        home.pause().resume();
        // On Linux, /proc/self/fd lists this process's open file descriptors; an equal count after
        // a second reload means a reload leaves no file open.
        int open = new File("/proc/self/fd").list().length;
        home.pause().resume();
        assertEquals(open, new File("/proc/self/fd").list().length);
        // The result is 1, not 2, because the entry whose file is missing is left out.
        assertEquals(1, shown(home.get(), R.id.rv_mine_gif));
        assertEquals(View.GONE, home.get().findViewById(R.id.cl_gif_is_null).getVisibility());
        assertEquals(1, shown(Robolectric.setupActivity(MyGifAllActivity.class), R.id.rv_gif));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // Each click is read back at once, because getNextStartedActivity hands out each started
        // intent once, oldest first.
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MyAcitivity.class.getName(), clickAndNext(home, R.id.iv_to_my).getComponent().getClassName());
        assertEquals(MyGifAllActivity.class.getName(), clickAndNext(home, R.id.iv_look_more).getComponent().getClassName());
        Intent plain = clickAndNext(home, R.id.tv_item1);
        assertEquals(GifNewAddActivity.class.getName(), plain.getComponent().getClassName());
        // tv_item1 must start the add screen with no extras at all, while items 2 to 4 pass a flag
        // of 1 that is read with a default of 0, so a missing flag fails.
        assertEquals(null, plain.getExtras());
        assertEquals(1, clickAndNext(home, R.id.tv_item2).getIntExtra("is_open", 0));
        assertEquals(1, clickAndNext(home, R.id.tv_item3).getIntExtra("is_paint", 0));
        assertEquals(1, clickAndNext(home, R.id.tv_item4).getIntExtra("is_paint", 0));
    }

    /**
     * Returns the oldest started intent not yet read, or null if the click started nothing;
     * callers then call getComponent or read extras, which fails on null.
     */
    static Intent clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fragmentsShowTheirLayouts() {
        for (Fragment fragment : new Fragment[]{OneMainFragment.newInstance(), TwoMainFragment.newInstance()}) {
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
            // Each fragment gets its own freshly set up host, and commitNow attaches it to the
            // content view at once, so requireView works without idling the looper.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            assertEquals(View.VISIBLE, fragment.requireView().getVisibility());
        }
    }
}
