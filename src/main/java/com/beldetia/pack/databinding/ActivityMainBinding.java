package com.beldetia.pack.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.pack.R;

/** Binding of layout activity_main, written by hand in the shape that the data binding compiler gives. */
public class ActivityMainBinding {
    private final View root;
    public final RecyclerView rvMineGif;
    public final TextView clGifIsNull;
    public final FrameLayout container5;

    private ActivityMainBinding(View root) {
        this.root = root;
        rvMineGif = root.findViewById(R.id.rv_mine_gif);
        clGifIsNull = root.findViewById(R.id.cl_gif_is_null);
        container5 = root.findViewById(R.id.container5);
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }

    /** Sets listener on each view whose click the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : new int[]{R.id.iv_to_my, R.id.iv_look_more, R.id.tv_item1, R.id.tv_item2, R.id.tv_item3, R.id.tv_item4}) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }
}
