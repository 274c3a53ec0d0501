/*
 * Lists every file under the asset folder "icon" and loads each as a bitmap into a four-column
 * grid, reusing the saved-GIF grid layout and adapter. A tap returns that icon's asset path, for
 * example "icon/circle.png", with RESULT_OK and finishes the screen. bindEvent attaches the item
 * listener to the adapter that initView creates, so it depends on initView having run.
 */
package com.beldetia.pack.ui.mime.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.beldetia.pack.R;
import com.beldetia.pack.databinding.ActivityMyGifAllBinding;
import com.beldetia.pack.ui.adapter.MyGIFAdapter;
import com.beldetia.pack.utils.VTBStringUtils;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Shows the icons under assets/icon/ in the grid screen's layout; the tapped one's asset path goes back as "icon". */
public class IconSeActivity extends BaseActivity<ActivityMyGifAllBinding, BasePresenter> {
    private static final String ICON_DIR = "icon";
    /**
     * Holds the asset path of each bitmap at the same index as in the adapter's list, which is how
     * a tapped position maps back to a path.
     */
    private final List<String> paths = new ArrayList<>();
    private MyGIFAdapter iconAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_my_gif_all);
    }

    @Override
    public void initView() {
        List<Bitmap> icons = new ArrayList<>();
        try {
            for (String name : getAssets().list(ICON_DIR)) {
                String path = ICON_DIR + "/" + name;
                icons.add(((BitmapDrawable) VTBStringUtils.getDrawableFromAssetsFile(mContext, path)).getBitmap());
                paths.add(path);
            }
        } catch (IOException e) {
            // On an IOException the grid still shows the icons read so far. The two lists stay
            // aligned because each icon's path is added right after its bitmap.
            e.printStackTrace();
        }
        iconAdapter = new MyGIFAdapter(mContext, icons, R.layout.my_gif_info);
        // Four columns.
        binding.rvGif.setLayoutManager(new GridLayoutManager(mContext, 4));
        binding.rvGif.setAdapter(iconAdapter);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        // The position indexes paths directly, which holds because icons and paths were filled
        // together in the same order.
        iconAdapter.setOnItemClickLitener((view, position, o) -> {
            setResult(RESULT_OK, new Intent().putExtra("icon", paths.get(position)));
            finish();
        });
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
