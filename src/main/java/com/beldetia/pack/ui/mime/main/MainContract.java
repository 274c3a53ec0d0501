/*
 * Empty view and presenter marker interfaces that type MainActivity's MVP base class.
 */
package com.beldetia.pack.ui.mime.main;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseView;

public interface MainContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
