/*
 * Keyboard helpers for an EditText: hideSoftInput stops the soft keyboard from opening on focus
 * while keeping the cursor, and showSoftInput asks the input method manager to open it.
 */
package com.beldetia.pack.utils;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class JokerKeyboardUtil {
    /***
     *  描述：只隐藏输入键盘不隐藏光标
     *  edittext:需要隐藏键盘的EditText
     */
    public static void hideSoftInput(EditText editText) {
        // API 16 and up use setShowSoftInputOnFocus, and API 14 and 15 use
        // setSoftInputShownOnFocus. Below 14 the name stays null and the code falls back to
        // InputType.TYPE_NULL.
        String methodName = null;
        // 根据版本设置 隐藏输入键盘但不隐藏光标 方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                // Reflection lets one code path call whichever method name the running API level
                // has. Any failure to find or invoke it is caught and falls back to TYPE_NULL.
                Method setShowSoftInputOnFocus = EditText.class.getMethod(
                        methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            }
        }
    }

    /***
     * 描述：只弹出输入键盘
     */
    public static void showSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 makes this an explicit request, without SHOW_IMPLICIT or SHOW_FORCED.
        imm.showSoftInput(editText, 0);
    }
}
