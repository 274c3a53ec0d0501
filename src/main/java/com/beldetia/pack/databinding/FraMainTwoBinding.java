package com.beldetia.pack.databinding;

import android.view.View;

/** Binding of layout fra_main_two, written by hand in the shape that the data binding compiler gives. */
public class FraMainTwoBinding {
    private FraMainTwoBinding(View root) {
    }

    public static FraMainTwoBinding bind(View root) {
        return new FraMainTwoBinding(root);
    }

    /** TwoMainFragment's onClickCallback handles no view, so no view gets the listener. */
    public void setOnClickListener(View.OnClickListener listener) {
    }
}
