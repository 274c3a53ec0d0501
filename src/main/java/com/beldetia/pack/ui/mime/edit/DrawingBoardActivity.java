/*
 * Lets the user draw on BoardView and finishes with a result only on save. Clicks on save and back
 * reach onClickCallback through the listener that bindEvent passes to the binding. BoardView keeps
 * one Path for all strokes, draws it on screen in onDraw, and getDrawing renders that same path
 * into a new bitmap for the PNG file. Back finishes without setResult, so the caller gets
 * RESULT_CANCELED and no data.
 */
package com.beldetia.pack.ui.mime.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beldetia.pack.R;
import com.beldetia.pack.databinding.ActivityDrawingBoardBinding;
import com.beldetia.pack.utils.VTBTimeUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A board to draw on with a finger. Save writes the drawing as a PNG and hands its path back as "image". */
public class DrawingBoardActivity extends BaseActivity<ActivityDrawingBoardBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_drawing_board);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                File dir = new File(VtbFileUtil.getBaseFilePath(mContext, "paint/", false));
                dir.mkdirs();
                // The name has a resolution of one second, so two saves within the same second
                // write to the same file and the later one replaces the earlier.
                File file = new File(dir, VTBTimeUtils.getCurrentDate() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    binding.board.getDrawing().compress(Bitmap.CompressFormat.PNG, 100, out);
                    setResult(RESULT_OK, new Intent().putExtra("image", file.getAbsolutePath()));
                    finish();
                } catch (IOException e) {
                    // On a write failure the activity stays open with the drawing intact, so the
                    // user can save again.
                    ToastUtils.showShort("保存失败");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /** Draws each finger stroke as a line. */
    public static class BoardView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public BoardView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is 6 density-independent pixels wide, for example 12 px at density 2.
            // getDrawing also uses this width as its margin.
            paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every action other than ACTION_DOWN, ACTION_UP included, extends the current stroke
            // with a line. The path is never reset, so all strokes stay on the board. Returning
            // true keeps the rest of the gesture's events coming to this view.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        /** The strokes alone on a clear background, cut to their bounds. */
        Bitmap getDrawing() {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            float pad = paint.getStrokeWidth();
            // Each side gets a margin of one full stroke width, so the half of the stroke that
            // lies outside the path's bounds is not cut off. With a 6 px stroke, a line from
            // (10,10) to (110,60) has bounds 100 by 50 and gives a 112 by 62 bitmap. With no
            // strokes at all the bitmap is 12 by 12.
            Bitmap bitmap = Bitmap.createBitmap((int) (bounds.width() + 2 * pad), (int) (bounds.height() + 2 * pad), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Moves the path so that its top-left bound lands at (pad, pad). With pad 6 and a left
            // bound of 10 the shift is -4, so x=10 is drawn at x=6.
            canvas.translate(pad - bounds.left, pad - bounds.top);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
