/*
 * Helpers that close the soft keyboard, load a Drawable from a file path or from assets, and
 * encode a list of Bitmaps into a looping animated GIF file in app storage. Both Drawable loaders
 * catch IOException and return null instead. createGif lets IOException from creating or writing
 * the file reach its caller.
 */
package com.beldetia.pack.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.viterbi.common.utils.VtbFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class VTBStringUtils {

    /**
     * The context is cast to Activity, so callers must pass one. The keyboard is hidden only when
     * some view has focus, using that view's window token. HIDE_NOT_ALWAYS leaves a keyboard that
     * was opened with SHOW_FORCED.
     */
    public static void closeSoftKeyboard(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public static Drawable path2Drawable(Context context, String path) {
        Drawable drawable = null;
        // A null or empty path returns null without touching the file system; try-with-resources
        // closes the stream even when decoding fails.
        if (path != null && !path.isEmpty()) {
            try (FileInputStream fis = new FileInputStream(path)) {
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }
    public static Drawable getDrawableFromAssetsFile(Context context, String fileName){
        Resources resources = context.getResources();
        AssetManager am = resources.getAssets();
        Bitmap bitmap = null;
        InputStream is;
        Drawable drawable = null;
        try {
            is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            drawable = new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * @param gifName
     * @param bitmapList 要生成Gif的图片集
     * @param delay      图片停留的时间
     * @return 图片路径
     */
    public static String createGif(String gifName, List<Bitmap> bitmapList, int delay, Context context) throws IOException {
        // The whole GIF is encoded into memory first and written to disk in one step after finish.
        ByteArrayOutputStream gifBytes = new ByteArrayOutputStream();
        AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
        gifEncoder.start(gifBytes);// start
        gifEncoder.setRepeat(0);// 设置播放的次数 0:循环播放
        // The delay is in milliseconds and applies to every frame; for example, 10 frames at 100
        // give one second per loop.
        gifEncoder.setDelay(delay);// 设置帧间时间

        // With an empty list no frames are added, but finish and the file write below still run.
        if (bitmapList.size() > 0) {
            for (int i = 0; i < bitmapList.size(); i++) {
                gifEncoder.addFrame(bitmapList.get(i));// 加入图片
            }
        }
        gifEncoder.finish();// finish

        // mkdir creates only the last directory level, so this relies on the base path's parent
        // already existing.
        File dir = new File(VtbFileUtil.getBaseFilePath(context,"saveGif/",false));
        if (!dir.exists()) {
            dir.mkdir();
        }
        // For gifName "a1" this yields the base path followed by "a1.gif". An existing file with
        // that name is truncated and overwritten by the FileOutputStream.
        String filename = VtbFileUtil.getBaseFilePath(context,"saveGif/",false) + gifName + ".gif";// 保存名字时设置
        FileOutputStream fileOutputStream = new FileOutputStream(filename);

        gifBytes.writeTo(fileOutputStream);// 从Gif输出流写入到本地文件

        gifBytes.flush();
        fileOutputStream.flush();
        gifBytes.close();
        fileOutputStream.close();

        // Returns the full path just written, so callers can store or display it.
        return filename;
    }
}
