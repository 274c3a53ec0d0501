package com.beldetia.pack.databinding;

import android.view.View;

import com.beldetia.pack.R;
import com.beldetia.pack.ui.mime.edit.DrawingBoardActivity;

/** Binding of layout activity_drawing_board, written by hand in the shape that the data binding compiler gives. */
public class ActivityDrawingBoardBinding {
    private final View root;
    public final DrawingBoardActivity.BoardView board;

    private ActivityDrawingBoardBinding(View root) {
        this.root = root;
        board = root.findViewById(R.id.board);
    }

    public static ActivityDrawingBoardBinding bind(View root) {
        return new ActivityDrawingBoardBinding(root);
    }

    /** Sets listener on each view whose click the screen's onClickCallback handles. */
    public void setOnClickListener(View.OnClickListener listener) {
        for (int id : new int[]{R.id.iv_back, R.id.tv_save}) {
            root.findViewById(id).setOnClickListener(listener);
        }
    }
}
