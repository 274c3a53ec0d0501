/* Stand-in for the base library's BaseView (com.viterbi.common, not served): the view side of an MVP screen. */
package com.viterbi.common.base;

public interface BaseView {
    void hideLoading();
}
