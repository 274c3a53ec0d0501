/* Stand-in for the base library's BaseActivity (com.viterbi.common, not served): an AppCompat screen bound to its layout. */
package com.viterbi.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<V, P extends BasePresenter> extends AppCompatActivity {
    protected Context mContext = this;
    protected V binding;

    /** Sets the layout, binds the screen's binding class (first type argument) to it, then runs initView and bindEvent. */
    protected void setDataBindingLayout(int layoutId) {
        setContentView(layoutId);
        binding = bind(getClass(), findViewById(android.R.id.content));
        initView();
        bindEvent();
    }

    @SuppressWarnings("unchecked")
    static <V> V bind(Class<?> screen, View root) {
        while (!(screen.getGenericSuperclass() instanceof ParameterizedType)) {
            screen = screen.getSuperclass();
        }
        Class<?> type = (Class<?>) ((ParameterizedType) screen.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (V) type.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type + " cannot bind", e);
        }
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View v);

    public void skipAct(Class<?> clz) {
        skipAct(clz, null);
    }

    public void skipAct(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
