/*
 * Binds a list of bitmaps into image items. Both the saved-GIF grid and the icon picker use it,
 * and an item's position in the grid is its index in the list.
 */
package com.beldetia.pack.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.beldetia.pack.R;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

/** Shows each bitmap in an item of layout my_gif_info. */
public class MyGIFAdapter extends BaseRecylerAdapter<Bitmap> {
    public MyGIFAdapter(Context context, List<Bitmap> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBind(View itemView, Bitmap item, int position) {
        ((ImageView) itemView.findViewById(R.id.iv_gif)).setImageBitmap(item);
    }
}
