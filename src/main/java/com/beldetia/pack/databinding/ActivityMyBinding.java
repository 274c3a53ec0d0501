package com.beldetia.pack.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.beldetia.pack.R;

/** Binding of layout activity_my, written by hand in the shape that the data binding compiler gives. */
public class ActivityMyBinding {
    private final View root;
    public final LinearLayout llGxh;
    public final Switch stGxh;

    private ActivityMyBinding(View root) {
        this.root = root;
        llGxh = root.findViewById(R.id.ll_gxh);
        stGxh = root.findViewById(R.id.st_gxh);
    }

    public static ActivityMyBinding bind(View root) {
        return new ActivityMyBinding(root);
    }

    /** Sets listener on each view whose click the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : new int[]{R.id.ivback, R.id.bt_mine_gif, R.id.ll_mine_about_us, R.id.ll_mine_message, R.id.ll_mine_yinsi, R.id.ll_mine_tiaokuan}) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }
}
