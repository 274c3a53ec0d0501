package com.beldetia.pack.entitys;

/** One saved GIF: when it was saved and where its file is. Stored in Paper under "gif_save_path". */
public class GifSavePathInfo {
    private final String date;
    private final String path;

    public GifSavePathInfo(String date, String path) {
        this.date = date;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
