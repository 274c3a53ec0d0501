/* Stand-in for the sticker library com.xiaopo.flying.sticker (not served): a layout that draws its stickers over its
 * children. A tap selects a sticker, a drag moves it, and the red box at the selected one's corner deletes it. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteSize = 24 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private OnStickerOperationListener onStickerOperationListener;
    private Sticker handlingSticker;
    private Sticker lastClicked;
    private long lastClickTime;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
    }

    /** Adds the sticker in the middle, shrunk to fit, and selects it. */
    public void addSticker(Sticker sticker) {
        float fit = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight());
        sticker.scale = fit > 0 && fit < 1 ? fit : 1;
        sticker.x = (getWidth() - sticker.getWidth() * sticker.scale) / 2;
        sticker.y = (getHeight() - sticker.getHeight() * sticker.scale) / 2;
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
        // This call and every other listener call in this class have no null check, so a listener
        // must be set before any sticker is added or touched; the library skips the call when no
        // listener is set.
        onStickerOperationListener.onStickerAdded(sticker);
    }

    /** Puts sticker in the place of the selected one, unless it is that one, and redraws. */
    public boolean replace(Sticker sticker) {
        int index = stickers.indexOf(handlingSticker);
        if (index >= 0 && sticker != handlingSticker) {
            sticker.x = handlingSticker.x;
            sticker.y = handlingSticker.y;
            sticker.scale = handlingSticker.scale;
            stickers.set(index, sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return index >= 0;
    }

    /** A copy of the stickers shown, which later changes to the view leave alone. */
    public List<Sticker> getStickers() {
        return new ArrayList<>(stickers);
    }

    public void setStickers(List<Sticker> list) {
        stickers.clear();
        stickers.addAll(list);
        handlingSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            canvas.scale(sticker.scale, sticker.scale);
            sticker.draw(canvas);
            canvas.restore();
        }
        // The selection marks stay out of a snapshot taken through the parent's drawing cache.
        if (handlingSticker != null && !((View) getParent()).isDrawingCacheEnabled()) {
            Sticker s = handlingSticker;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(s.x, s.y, s.x + s.getWidth() * s.scale, s.y + s.getHeight() * s.scale, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            // A plain red square marks the delete spot, where the library draws an icon bitmap.
            canvas.drawRect(s.x - deleteSize / 2, s.y - deleteSize / 2, s.x + deleteSize / 2, s.y + deleteSize / 2, paint);
        }
    }

    /**
     * Only one finger is tracked: unlike the library, a second pointer neither zooms nor rotates,
     * and no path here calls onStickerZoomFinished or onStickerFlipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker selected = handlingSticker;
                if (selected != null && Math.abs(x - selected.x) < deleteSize / 2 && Math.abs(y - selected.y) < deleteSize / 2) {
                    stickers.remove(selected);
                    handlingSticker = null;
                    invalidate();
                    onStickerOperationListener.onStickerDeleted(selected);
                    return true;
                }
                handlingSticker = null;
                for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        handlingSticker = stickers.get(i);
                    }
                }
                invalidate();
                if (handlingSticker == null) {
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                onStickerOperationListener.onStickerTouchedDown(handlingSticker);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (moved || Math.hypot(x - downX, y - downY) > touchSlop) {
                    moved = true;
                    handlingSticker.x += x - lastX;
                    handlingSticker.y += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    return true;
                }
                onStickerOperationListener.onStickerClicked(handlingSticker);
                if (lastClicked == handlingSticker && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                }
                lastClicked = handlingSticker;
                lastClickTime = event.getEventTime();
                return true;
        }
        return true;
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
