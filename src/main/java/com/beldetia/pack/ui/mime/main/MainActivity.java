/*
 * Home screen that shows saved GIFs as thumbnails in a three-column grid and routes button taps to
 * the GIF creation and listing screens. initView builds the adapter once. Each time the screen
 * returns to the foreground, onResume calls resumeGif. resumeGif reads the stored path list from
 * Paper under "gif_save_path", decodes each file into a single Bitmap, hands the result to the
 * adapter and toggles the empty-state view. Clicks arrive through the data-binding listener set in
 * bindEvent and are dispatched by view id in onClickCallback.
 */
package com.beldetia.pack.ui.mime.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import com.beldetia.pack.R;
import com.beldetia.pack.databinding.ActivityMainBinding;
import com.beldetia.pack.entitys.GifSavePathInfo;
import com.beldetia.pack.ui.adapter.MyGIFAdapter;
import com.beldetia.pack.ui.mime.gif.GifNewAddActivity;
import com.beldetia.pack.ui.mime.gif.MyGifAllActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BaseRecylerAdapter;

import io.paperdb.Paper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter> implements MainContract.View {

    /**
     * Created once in initView; resumeGif refills this same adapter on every resume instead of
     * replacing it, so it must exist before the first onResume.
     */
    private MyGIFAdapter myGIFAdapter;
    /**
     * Holds the bitmaps from the latest resumeGif pass. Each pass assigns a fresh list, and its
     * contents reach the adapter only through addAllAndClear.
     */
    private List<Bitmap> myGif;



    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity is started. The callback reads the returned Intent only when the result
     * code is RESULT_OK.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        Intent i = result.getData();
                    }
                }
            });




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_main through the base class, which supplies the binding used by
        // initView, resumeGif and bindEvent.
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        myGif = new ArrayList<>();
        myGIFAdapter = new MyGIFAdapter(mContext, myGif, R.layout.my_gif_info);
        // Span count 3 gives three thumbnails per row; for example, 7 saved GIFs fill two full
        // rows plus one item on a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        binding.rvMineGif.setLayoutManager(gridLayoutManager);
        binding.rvMineGif.setAdapter(myGIFAdapter);
        VTBEventMgr.getInstance().statEventFirst(this);
        VTBEventMgr.getInstance().statEventExpress(this, binding.container5);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initView means a GIF saved on another screen shows up as
        // soon as the user comes back.
        resumeGif();
    }

    private void resumeGif() {
        myGif = new ArrayList<>();

        // The default empty list covers the case where nothing was ever stored: the loop runs zero
        // times and the empty-state view is shown.
        List<GifSavePathInfo> lists = Paper.book().read("gif_save_path", new ArrayList<>());
        for (int i = 0; i < lists.size(); i++) {
            FileInputStream fis;
            try {
                // A stored path whose file is gone throws here, and continue skips just that
                // entry. With 3 stored paths and one deleted file, 2 thumbnails are shown.
                fis = new FileInputStream(lists.get(i).getPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            // BitmapFactory returns null when the data cannot be decoded; the result is added as
            // returned and counts toward the size check below.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            myGif.add(bitmap);
        }
        // Visibility follows the number of entries actually opened, not the number of stored
        // paths.
        if (myGif.size() > 0) {
            binding.clGifIsNull.setVisibility(View.GONE);
        }else {
            binding.clGifIsNull.setVisibility(View.VISIBLE);
        }
        // notifyDataSetChanged redraws the whole grid after the refill, since no per-item change
        // events are sent.
        myGIFAdapter.addAllAndClear(myGif);
        myGIFAdapter.notifyDataSetChanged();
        Log.i("resumeGif", "myGif size:" + myGif.size());
    }

    @Override
    public void bindEvent() {
        // Gives the layout's data-binding click variable this handler, so clickable views declared
        // in activity_main reach onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
        // The item listener body is empty, so tapping a thumbnail does nothing on this screen.
        myGIFAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
            }
        });

    }

    @Override
    public void onClickCallback(View view) {
        // One Bundle per click. tv_item1 opens GifNewAddActivity without extras, tv_item2 sends
        // is_open=1, and tv_item3 or tv_item4 send is_paint=1.
        Bundle bun = new Bundle();
        switch (view.getId()) {
            case R.id.iv_to_my:
                startActivity(new Intent(MainActivity.this, MyAcitivity.class));
                break;
            case R.id.iv_look_more:
                skipAct(MyGifAllActivity.class);
                break;
            case R.id.tv_item1:
                skipAct(GifNewAddActivity.class);
                break;
            case R.id.tv_item2:
                bun.putInt("is_open", 1);
                skipAct(GifNewAddActivity.class, bun);
                break;
            // tv_item3 has no break and falls through, so both ids run the same is_paint branch.
            case R.id.tv_item3:
            case R.id.tv_item4:
                bun.putInt("is_paint", 1);
                skipAct(GifNewAddActivity.class, bun);
                break;
        }
    }

    @Override
    public void hideLoading() {

    }
}
