/*
 * Fragment that only supplies the fra_main_one layout id to its base class. initView, bindEvent
 * and onClickCallback are empty, so the layout is shown without any listeners or data. The adapter
 * and bitmap list fields are declared but not set by this code.
 */
package com.beldetia.pack.ui.mime.main.fra;

import android.graphics.Bitmap;
import android.view.View;

import com.beldetia.pack.R;
import com.beldetia.pack.databinding.FraMainOneBinding;
import com.beldetia.pack.ui.adapter.MyGIFAdapter;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;

import java.util.List;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {

    private MyGIFAdapter myGIFAdapter;
    private List<Bitmap> myGif;

    /**
     * No-argument factory; the fragment receives no Bundle arguments.
     */
    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClickCallback(View view) {
    }
}
