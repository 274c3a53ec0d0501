/* Stand-in for the base library's BasePresenter (com.viterbi.common, not served): the presenter type of an MVP screen. */
package com.viterbi.common.base;

public interface BasePresenter {
}
