package com.beldetia.pack.entitys;

import android.graphics.Bitmap;

/** One frame of the editor's strip: its picture, its 1-based number and whether it is the frame shown. */
public class ListPhotoInfo {
    private final Bitmap thumbnail;
    private int bitId;
    private boolean select;

    public ListPhotoInfo(Bitmap thumbnail, int bitId) {
        this.thumbnail = thumbnail;
        this.bitId = bitId;
    }

    public ListPhotoInfo(ListPhotoInfo other) {
        this(other.thumbnail, other.bitId);
        this.select = other.select;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public int getBitId() {
        return bitId;
    }

    public void setBitId(int bitId) {
        this.bitId = bitId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
