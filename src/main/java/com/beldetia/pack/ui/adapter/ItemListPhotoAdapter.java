/*
 * Fills each item of the editor's frame strip from one ListPhotoInfo. The item shows the frame's
 * thumbnail, its 1-based bitId as text, and a background that marks whether this frame is the
 * selected one.
 */
package com.beldetia.pack.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetia.pack.R;
import com.beldetia.pack.entitys.ListPhotoInfo;
import com.viterbi.common.base.BaseRecylerAdapter;

import java.util.List;

/** The editor's strip of frames: each thumbnail with its number, the frame shown framed in the accent colour. */
public class ItemListPhotoAdapter extends BaseRecylerAdapter<ListPhotoInfo> {
    public ItemListPhotoAdapter(Context context, List<ListPhotoInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void onBind(View itemView, ListPhotoInfo item, int position) {
        ((ImageView) itemView.findViewById(R.id.iv_photo)).setImageBitmap(item.getThumbnail());
        ((TextView) itemView.findViewById(R.id.tv_bit_id)).setText(String.valueOf(item.getBitId()));
        // The transparent branch matters as much as the accent one. Item views are reused for
        // other positions, so without it a view that once showed the selected frame would keep the
        // accent after the selection moves.
        itemView.setBackgroundColor(item.isSelect() ? ContextCompat.getColor(context, R.color.accent) : Color.TRANSPARENT);
    }
}
