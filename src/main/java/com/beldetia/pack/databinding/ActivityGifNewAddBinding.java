/*
 * Gives the GIF editor screen its views as fields. The private constructor looks up each id once
 * against the given root, and bind is the only way to build an instance, so every field belongs to
 * that one root. setOnClickListener looks up ten ids again and gives all of them the same
 * listener. clItemDeleter is both a field and one of those clicked views. The layout must contain
 * every listed id: a missing one gives null, and the setOnClickListener call on it throws
 * NullPointerException.
 */
package com.beldetia.pack.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.pack.R;
import com.xiaopo.flying.sticker.StickerView;

/** Binding of layout activity_gif_new_add, written by hand in the shape that the data binding compiler gives. */
public class ActivityGifNewAddBinding {
    private final View root;
    public final FrameLayout conRoot;
    public final ImageView ivBg;
    public final StickerView sticker;
    public final RecyclerView rvPhotoShow;
    public final TextView clItemDeleter;

    private ActivityGifNewAddBinding(View root) {
        this.root = root;
        conRoot = root.findViewById(R.id.con_root);
        ivBg = root.findViewById(R.id.iv_bg);
        sticker = root.findViewById(R.id.sticker);
        rvPhotoShow = root.findViewById(R.id.rv_photo_show);
        clItemDeleter = root.findViewById(R.id.cl_item_deleter);
    }

    public static ActivityGifNewAddBinding bind(View root) {
        return new ActivityGifNewAddBinding(root);
    }

    /** Sets listener on each view whose click the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : new int[]{R.id.iv_back, R.id.iv_title_gif_right, R.id.cl_item_deleter, R.id.tv_add_copy, R.id.tv_add_paint,
                R.id.tv_add_text, R.id.tv_color, R.id.tv_add_icon, R.id.tv_clarity, R.id.iv_add_item}) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }
}
