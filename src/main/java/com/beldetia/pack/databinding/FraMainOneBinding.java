package com.beldetia.pack.databinding;

import android.view.View;

/** Binding of layout fra_main_one, written by hand in the shape that the data binding compiler gives. */
public class FraMainOneBinding {
    private FraMainOneBinding(View root) {
    }

    public static FraMainOneBinding bind(View root) {
        return new FraMainOneBinding(root);
    }
}
