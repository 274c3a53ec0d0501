package com.beldetia.pack.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.pack.R;

/** Binding of layout activity_my_gif_all, written by hand in the shape that the data binding compiler gives. */
public class ActivityMyGifAllBinding {
    private final View root;
    public final RecyclerView rvGif;

    private ActivityMyGifAllBinding(View root) {
        this.root = root;
        rvGif = root.findViewById(R.id.rv_gif);
    }

    public static ActivityMyGifAllBinding bind(View root) {
        return new ActivityMyGifAllBinding(root);
    }

    /** Sets listener on each view whose click the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : new int[]{R.id.iv_back}) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }
}
