/* Stand-in for the sticker library com.xiaopo.flying.sticker (not served): one sticker, placed by StickerView. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    private int stickerId;
    /** Where StickerView draws the sticker, and how much it shrinks it to fit. */
    float x, y, scale = 1f;

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its top left corner at 0, 0. */
    public abstract void draw(Canvas canvas);

    boolean contains(float px, float py) {
        return px >= x && py >= y && px <= x + getWidth() * scale && py <= y + getHeight() * scale;
    }
}
