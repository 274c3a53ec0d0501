/*
 * Builds the editor's two popups in code: a text field with a confirm button, and an alpha slider.
 * Both go through show, which stacks the given views vertically on a white, padded LinearLayout.
 * show opens it as a focusable, full-width popup centred in the anchor's window. Results reach the
 * caller through PopCallback as a plain Object: a String from the text popup, and an Integer from
 * the slider.
 */
package com.beldetia.pack.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.beldetia.pack.utils.JokerKeyboardUtil;

/** The editor's popups, shown in the middle of the anchor's window. */
public class PopupWindowManager {
    private final Context context;

    public PopupWindowManager(Context context) {
        this.context = context;
    }

    /** An edit field holding text; the confirm button hands the typed text to callback. */
    public void showTextInput(View anchor, String text, PopCallback callback) {
        EditText input = new EditText(context);
        input.setText(text);
        Button confirm = new Button(context);
        confirm.setText("确定");
        // The popup is shown before the click listener is set because the listener needs the
        // PopupWindow in order to dismiss it.
        PopupWindow pop = show(anchor, input, confirm);
        confirm.setOnClickListener(v -> {
            // Dismissing before calling back lets the callback open another popup without this one
            // still on screen.
            pop.dismiss();
            callback.onCallback(input.getText().toString());
        });
        input.requestFocus();
        JokerKeyboardUtil.showSoftInput(input);
    }

    /** A 0-255 slider that hands each value the user sets to callback, as an Integer; a tap outside closes it. */
    public void setBitmapAlpha(View anchor, PopCallback callback) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(255);
        // The slider starts at 255, fully opaque, whatever the target's current alpha is.
        seekBar.setProgress(255);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Changes not made by the user are skipped, so only the user's own moves of the
                // slider reach the callback.
                if (fromUser) {
                    callback.onCallback(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        show(anchor, seekBar);
    }

    private PopupWindow show(View anchor, View... views) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The padding is 32 raw pixels on each side, not scaled by density.
        layout.setPadding(32, 32, 32, 32);
        for (View view : views) {
            layout.addView(view);
        }
        // The popup is focusable, which is what lets the EditText take keyboard input.
        PopupWindow pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return pop;
    }

    public interface PopCallback {
        /**
         * Each caller casts o to the type its popup sends: String for text, Integer for alpha.
         */
        void onCallback(Object o);
    }
}
