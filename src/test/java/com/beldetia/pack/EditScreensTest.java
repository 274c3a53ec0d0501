/*
 * Robolectric tests of the two picker screens the editor launches. The icon picker must return a
 * loadable asset path for the tapped icon and finish. The drawing board must return a PNG at least
 * as large as the drawn stroke on save, and no result at all on back.
 */
package com.beldetia.pack;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.pack.ui.mime.edit.DrawingBoardActivity;
import com.beldetia.pack.ui.mime.edit.IconSeActivity;
import com.beldetia.pack.utils.VTBStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics mode makes bitmaps hold and decode real pixels, which the size check on the
 * saved PNG relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreensTest {

    @Test
    public void tappedIconGoesBackAsItsAssetPath() {
        IconSeActivity icons = Robolectric.setupActivity(IconSeActivity.class);
        // Runs 100 ms of posted main-thread work so the grid has laid out its items before they
        // are counted and clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = icons.findViewById(R.id.rv_gif);
        // Expects exactly four files under assets/icon.
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(icons).getResultCode());
        String icon = shadowOf(icons).getResultIntent().getStringExtra("icon");
        // The returned string must name an asset that actually loads, not merely be present.
        assertNotNull(VTBStringUtils.getDrawableFromAssetsFile(icons, icon));
        assertTrue(icons.isFinishing());
    }

    @Test
    public void savedDrawingGoesBackAsAPngAndBackReturnsNothing() {
        DrawingBoardActivity board = Robolectric.setupActivity(DrawingBoardActivity.class);
        View canvas = board.findViewById(R.id.board);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Draws one stroke from (10,10) to (110,60), whose bounds are 100 by 50. getDrawing's
        // margin must make the saved image larger than that in both directions.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 110, 60, 0));
        board.findViewById(R.id.tv_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
        Bitmap drawing = BitmapFactory.decodeFile(shadowOf(board).getResultIntent().getStringExtra("image"));
        assertTrue(drawing.getWidth() > 100 && drawing.getHeight() > 50);

        // A fresh, untouched board checks that back sets no result and no data.
        DrawingBoardActivity left = Robolectric.setupActivity(DrawingBoardActivity.class);
        left.findViewById(R.id.iv_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
        assertNull(shadowOf(left).getResultIntent());
    }
}
