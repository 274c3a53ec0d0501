/*
 * Drives the GIF editor screen through its real views in Robolectric, starting it in one of three
 * modes named by an extra: "is_open_not", "is_paint" or "is_open". The helpers click views, send
 * raw touches, answer the picker screens the editor launches, and reach into the newest popup. The
 * tests check four things. With no frame, each tool only toasts. Frames keep their own stickers
 * across copy, selection and deletion. Text, colour and alpha edits land on the selected sticker.
 * Saving adds one GIF path in Paper and finishes the editor.
 */
package com.beldetia.pack;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.pack.entitys.GifSavePathInfo;
import com.beldetia.pack.ui.mime.gif.GifNewAddActivity;
import com.skydoves.colorpickerview.ColorPickerView;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics so the saved GIF and the picked PNGs hold real pixels for decoding and pixel
 * checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private GifNewAddActivity editor;

    private void start(String mode) {
        // The mode is passed as an extra whose name is the mode itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifNewAddActivity.class).putExtra(mode, 1);
        editor = Robolectric.buildActivity(GifNewAddActivity.class, intent).setup().get();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Idling the main looper after the click runs anything the click posted, so the following
        // assertions see its effects.
        shadowOf(getMainLooper()).idle();
    }

    private int frames() {
        // The 100 ms idle lets the strip lay out its items before the number is read through
        // HomeTest.shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return HomeTest.shown(editor, R.id.rv_photo_show);
    }

    private StickerView stickerView() {
        return editor.findViewById(R.id.sticker);
    }

    private ViewGroup popup() {
        // The content view is the LinearLayout built by PopupWindowManager.show. Child 0 is the
        // edit field or the slider, and child 1 is the confirm button.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void touch(View view, float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A tap with no movement is sent as DOWN then UP only, so it is not seen as a drag.
        if (toX != x || toY != y) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void tapItem(RecyclerView strip, int position) {
        View item = strip.getLayoutManager().findViewByPosition(position);
        // Sends the tap to the strip itself, 10 px inside the item's top-left corner, rather than
        // calling performClick on the item, so the strip's own touch handling sees it.
        touch(strip, item.getLeft() + 10, item.getTop() + 10, item.getLeft() + 10, item.getTop() + 10);
    }

    private void pickColour(int colour) throws Exception {
        click(R.id.tv_color);
        // Opens the colour dialog with the colour tool, moves the picker to the given colour by
        // HSV, then applies it with the positive button.
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ColorPickerView) colours.findViewById(com.skydoves.colorpickerview.R.id.colorPickerView)).selectByHsvColor(colour);
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void returnResult(Intent data) {
        // getNextStartedActivity removes the oldest launched intent from the queue, so each call
        // answers exactly one launch, in launch order.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, data);
    }

    @Test
    public void withoutAFrameEachToolOnlyToasts() {
        start("is_open_not");
        int[] tools = {R.id.tv_add_copy, R.id.tv_add_paint, R.id.tv_add_text, R.id.tv_add_icon, R.id.iv_title_gif_right, R.id.tv_color, R.id.tv_clarity};
        // The toast count must rise by exactly one per tool. The first five tools (i below 5)
        // expect one message, and the colour and clarity tools (i = 5 and 6) expect the other.
        for (int i = 0; i < tools.length; i++) {
            click(tools[i]);
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(i < 5 ? "请先添加一张图片" : "请选择需要更改的贴纸再操作", ShadowToast.getTextOfLatestToast());
        }
        // No tool may start a screen, open a popup or close the editor.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(editor.isFinishing());
        // In paint mode the paint tool has a message of its own when there is no canvas frame.
        start("is_paint");
        click(R.id.tv_add_paint);
        assertEquals("请先添加一张画布", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paintModeFramesGetStickersAndAreSavedAsAGif() throws Exception {
        start("is_paint");
        // iv_add_item adds a canvas frame, and copying it gives the two frames checked next.
        click(R.id.iv_add_item);
        click(R.id.tv_add_copy);
        assertEquals(2, frames());
        click(R.id.tv_add_icon);
        // The icon and the drawing come back as if from IconSeActivity and DrawingBoardActivity,
        // using the same extra names those screens set.
        returnResult(new Intent().putExtra("icon", "icon/circle.png"));
        pickColour(Color.BLUE);
        click(R.id.tv_add_paint);
        String drawing = editor.getFilesDir() + "/drawing.png";
        try (FileOutputStream out = new FileOutputStream(drawing)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        returnResult(new Intent().putExtra("image", drawing));
        assertEquals(2, stickerView().getStickers().size());
        // A newly added frame starts with no stickers.
        click(R.id.iv_add_item);
        assertEquals(0, stickerView().getStickers().size());

        // The count is taken first so the check is on growth by one, not on a total.
        int before = Paper.book().read("gif_save_path", new ArrayList<GifSavePathInfo>()).size();
        click(R.id.iv_title_gif_right);
        // Polls up to 300 times with 10 ms of real sleep each, about 3 s, idling the main looper
        // every time. This gives a save that completes off the main thread time to post its
        // finish.
        for (int i = 0; i < 300 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(editor.isFinishing());
        List<GifSavePathInfo> saved = Paper.book().read("gif_save_path");
        assertEquals(before + 1, saved.size());
        String path = saved.get(before).getPath();
        assertEquals("保存成功:" + path, ShadowToast.getTextOfLatestToast());
        Bitmap first = BitmapFactory.decodeFile(path);
        int middle = first.getPixel(first.getWidth() / 2, first.getHeight() / 2);
        // The centre pixel of the saved file's first frame must be strongly blue with little red,
        // showing the sticker coloured by pickColour is drawn into the output. The hex value is
        // printed as the failure message.
        assertTrue(Integer.toHexString(middle), Color.blue(middle) > 200 && Color.red(middle) < 60);
    }

    @Test
    public void galleryPicturesBecomeFramesThatKeepTheirOwnStickers() throws Exception {
        start("is_open");
        // Starting in "is_open" mode must launch an ACTION_PICK with multiple selection allowed at
        // once.
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        // Each picked URI is backed by a 30 by 20 PNG so the content resolver can open it.
        for (int i = 0; i < 2; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(editor.getContentResolver()).registerInputStream(clip.getItemAt(i).getUri(), new ByteArrayInputStream(png.toByteArray()));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked);
        // The two picked pictures become two frames.
        assertEquals(2, frames());

        click(R.id.tv_add_text);
        ((EditText) popup().getChildAt(0)).setText("hi");
        popup().getChildAt(1).performClick();
        TextSticker text = (TextSticker) stickerView().getStickers().get(0);
        assertEquals("hi", text.getText());

        // Copy adds a third frame and shows it, and the shown copy does not carry the text
        // sticker.
        click(R.id.tv_add_copy);
        assertEquals(3, frames());
        assertEquals(0, stickerView().getStickers().size());
        RecyclerView strip = editor.findViewById(R.id.rv_photo_show);
        // Tapping frame 1 brings back exactly the same sticker object, so frames hold their
        // sticker objects themselves. Frame 2, the copy, still has none.
        tapItem(strip, 1);
        assertEquals(List.of(text), stickerView().getStickers());
        // Lets the strip settle between the two taps.
        frames();
        tapItem(strip, 2);
        assertEquals(0, stickerView().getStickers().size());
    }

    @Test
    public void stickersAreEditedRecolouredFadedMovedAndDeleted() throws Exception {
        start("is_paint");
        click(R.id.iv_add_item);
        click(R.id.tv_add_text);
        ((EditText) popup().getChildAt(0)).setText("hi");
        popup().getChildAt(1).performClick();
        TextSticker text = (TextSticker) stickerView().getStickers().get(0);
        // These are the sticker view's centre and the sticker's top-left corner, assuming a new
        // sticker is placed centred. The later touches are aimed from these points.
        float midX = stickerView().getWidth() / 2f, midY = stickerView().getHeight() / 2f;
        float left = midX - text.getWidth() / 2f, top = midY - text.getHeight() / 2f;
        touch(stickerView(), midX, midY, midX, midY);
        // Two taps at the centre must reopen the text popup holding the current text. Confirming
        // it changes that same TextSticker rather than adding a new one.
        touch(stickerView(), midX, midY, midX, midY);
        assertEquals("hi", ((EditText) popup().getChildAt(0)).getText().toString());
        ((EditText) popup().getChildAt(0)).setText("hello");
        popup().getChildAt(1).performClick();
        assertEquals("hello", text.getText());

        pickColour(Color.BLUE);
        assertEquals(Color.BLUE, text.getTextColor());
        click(R.id.tv_clarity);
        // The listener is called directly with fromUser true, since PopupWindowManager forwards
        // only user changes. The value 100 must become the sticker's alpha.
        SeekBar slider = (SeekBar) popup().getChildAt(0);
        ((ShadowSeekBar) Shadow.extract(slider)).getOnSeekBarChangeListener().onProgressChanged(slider, 100, true);
        assertEquals(100, text.getAlpha());

        // Dragging from the centre by (40, 40) moves the sticker, so its top-left corner is now at
        // (left + 40, top + 40). A tap there must remove it.
        touch(stickerView(), midX, midY, midX + 40, midY + 40);
        touch(stickerView(), left + 40, top + 40, left + 40, top + 40);
        assertEquals(0, stickerView().getStickers().size());
        // With no sticker left, the colour tool gives the same message as in
        // withoutAFrameEachToolOnlyToasts.
        click(R.id.tv_color);
        assertEquals("请选择需要更改的贴纸再操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draggingAFrameDownDeletesIt() {
        start("is_paint");
        click(R.id.iv_add_item);
        click(R.id.tv_add_icon);
        returnResult(new Intent().putExtra("icon", "icon/circle.png"));
        // Frame 1 gets a circle icon, frame 2 stays empty and frame 3 gets a square icon. Each
        // frame's sticker list is kept to compare after the delete.
        List<Sticker> first = stickerView().getStickers();
        click(R.id.iv_add_item);
        click(R.id.iv_add_item);
        click(R.id.tv_add_icon);
        returnResult(new Intent().putExtra("icon", "icon/square.png"));
        List<Sticker> last = stickerView().getStickers();
        assertEquals(3, frames());
        RecyclerView strip = editor.findViewById(R.id.rv_photo_show);
        View item = strip.getLayoutManager().findViewByPosition(1);
        long now = SystemClock.uptimeMillis();
        float x = item.getLeft() + 10, y = item.getTop() + 10;
        // A DOWN held for 1 s of looper time makes a long press, which starts the drag.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // Moves the item 150 px further down three times, drawing the strip after each move, then
        // releases it 450 px below where it started.
        for (int i = 1; i <= 3; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, y + 150 * i, 0));
            strip.draw(canvas);
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y + 450, 0));
        // The empty middle frame is the one removed. The shown frame keeps the circle's stickers,
        // and position 1 now holds the square's.
        assertEquals(2, frames());
        assertEquals(first, stickerView().getStickers());
        tapItem(strip, 1);
        assertEquals(last, stickerView().getStickers());
        // The deleter view is visible after the drag, and clicking it hides it.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.cl_item_deleter).getVisibility());
        click(R.id.cl_item_deleter);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.cl_item_deleter).getVisibility());
    }
}
