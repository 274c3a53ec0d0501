/*
 * Fragment that supplies the fra_main_two layout and wires the binding's click variable to
 * onClickCallback. Its switch has no cases, so clicks reach the handler but change nothing.
 */
package com.beldetia.pack.ui.mime.main.fra;

import android.view.View;

import com.beldetia.pack.R;
import com.beldetia.pack.databinding.FraMainTwoBinding;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;

public class TwoMainFragment extends BaseFragment<FraMainTwoBinding, BasePresenter> {

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_two;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {
        // Without this assignment, clicks bound in the layout's XML would have no handler.
        binding.setOnClickListener(this::onClickCallback);

    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
        }
    }
}
