package com.beldetia.pack.entitys;

import com.xiaopo.flying.sticker.Sticker;

/** A sticker kept in a frame's list. */
public class StickerListEntity {
    private Sticker sticker;

    public Sticker getSticker() {
        return sticker;
    }
}
