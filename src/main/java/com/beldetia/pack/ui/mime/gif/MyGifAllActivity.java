/*
 * Reads the GifSavePathInfo list stored in Paper under "gif_save_path" and decodes each entry's
 * file with BitmapFactory into one still picture. The pictures go into a three-column grid. Back
 * is the only click handled, and it finishes the screen.
 */
package com.beldetia.pack.ui.mime.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.beldetia.pack.R;
import com.beldetia.pack.databinding.ActivityMyGifAllBinding;
import com.beldetia.pack.entitys.GifSavePathInfo;
import com.beldetia.pack.ui.adapter.MyGIFAdapter;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

/** Every saved GIF, one picture each, from the paths stored under "gif_save_path"; a file that is gone is left out. */
public class MyGifAllActivity extends BaseActivity<ActivityMyGifAllBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_my_gif_all);
    }

    @Override
    public void initView() {
        List<Bitmap> myGif = new ArrayList<>();
        // If nothing has been saved yet, the default empty list comes back and the grid is empty.
        List<GifSavePathInfo> lists = Paper.book().read("gif_save_path", new ArrayList<>());
        for (GifSavePathInfo info : lists) {
            // decodeFile returns null for a file that is missing or cannot be decoded, and such
            // entries are skipped. Once one is skipped, grid positions no longer match indexes in
            // the stored list.
            Bitmap bitmap = BitmapFactory.decodeFile(info.getPath());
            if (bitmap != null) {
                myGif.add(bitmap);
            }
        }
        binding.rvGif.setLayoutManager(new GridLayoutManager(mContext, 3));
        binding.rvGif.setAdapter(new MyGIFAdapter(mContext, myGif, R.layout.my_gif_info));
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
