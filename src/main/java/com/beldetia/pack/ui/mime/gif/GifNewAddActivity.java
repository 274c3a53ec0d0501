/*
 * Builds an animated GIF from a row of frames, where each frame has a background bitmap, a list of
 * stickers (text, drawn images, icons) and a thumbnail shown in a horizontal strip. Three parallel
 * lists indexed by nowItemId hold the backgrounds, the sticker lists and the thumbnails. Every
 * add, copy, delete or switch first stores the on-screen stickers and a snapshot under the
 * outgoing frame, then moves the index. Tapping a thumbnail switches frames and dragging one far
 * enough downward removes it, while toolbar buttons add frames from the gallery or as blank
 * canvases and edit the selected sticker's text, colour or alpha. Saving encodes the thumbnails in
 * strip order into a GIF and appends its path to a list kept with Paper.
 */
package com.beldetia.pack.ui.mime.gif;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.beldetia.pack.R;
import com.beldetia.pack.databinding.ActivityGifNewAddBinding;
import com.beldetia.pack.entitys.GifSavePathInfo;
import com.beldetia.pack.entitys.ListPhotoInfo;
import com.beldetia.pack.entitys.StickerListEntity;
import com.beldetia.pack.ui.adapter.ItemListPhotoAdapter;
import com.beldetia.pack.ui.mime.edit.DrawingBoardActivity;
import com.beldetia.pack.ui.mime.edit.IconSeActivity;
import com.beldetia.pack.utils.VTBStringUtils;
import com.beldetia.pack.utils.VTBTimeUtils;
import com.beldetia.pack.widget.pop.PopupWindowManager;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import io.paperdb.Paper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifNewAddActivity extends BaseActivity<ActivityGifNewAddBinding, BasePresenter> {
    /**
     * Delay passed to createGif for every frame when the GIF is encoded in saveImg.
     */
    private static final int FRAME_DELAY_MS = 200;
    /**
     * Request code sent with the gallery pick in pickImagesFromGallery and matched again in
     * onActivityResult; results with any other code go only to the superclass.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * Entries are removed from this list when the sticker they reference is deleted from the view,
     * and its size is logged on resume.
     */
    private List<StickerListEntity> viewList;
    private List<List<StickerListEntity>> photoViewList; //贴图存储
    /**
     * Index i holds the stickers of frame i. It is refreshed from the sticker view only when a
     * frame is left or deleted, so the entry for the frame on screen can lag behind the view.
     */
    private List<List<Sticker>> stickerViewList = new ArrayList<>(); //每张图片上的贴图存储
    /**
     * Background of each frame, with the same index as stickerViewList; copying a frame stores the
     * same Bitmap object at two indexes.
     */
    private List<Bitmap> backgroundPhoto; //图片的本体
    /**
     * Thumbnails that back the strip adapter, with the same index. Each entry's bitmap is replaced
     * by a snapshot of the editing area when its frame is left, and saveImg encodes these
     * snapshots as the GIF frames.
     */
    private List<ListPhotoInfo> listData;
    /**
     * Sticker most recently added, clicked or double tapped, set to null on deletion; the colour
     * and alpha buttons act on it.
     */
    private Sticker tempSticker;
    private ItemListPhotoAdapter listPhotoAdapter; //下方图片列表
    /**
     * -1 means no frame exists; otherwise it indexes the three parallel lists, and most editing
     * actions check for >= 0 before doing anything.
     */
    private int nowItemId = -1; //当前操作图片id
    private PopupWindowManager pop;
    /**
     * 1 when started with is_paint=1. The add button then appends blank white frames instead of
     * opening the gallery, and the paint button shows a different hint.
     */
    private int isPaint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_gif_new_add);
    }

    /**
     * Builds new sticker objects. Each TextSticker keeps its text, text colour, alpha and
     * alignment, and each DrawableSticker keeps the same Drawable instance and its alpha. No
     * transform is copied, and stickers of any other type are left out.
     */
    private List<Sticker> backupStickers(List<Sticker> originalStickers) {

        List<Sticker> backupStickers = new ArrayList<>();
        for (Sticker sticker : originalStickers) {
            if (sticker instanceof TextSticker) {

                TextSticker textSticker = (TextSticker) sticker;
                TextSticker backupSticker = new TextSticker(mContext);
                backupSticker.setText(textSticker.getText());
                backupSticker.setTextColor(textSticker.getTextColor());
                backupSticker.setAlpha(textSticker.getAlpha());
                backupSticker.setTextAlign(textSticker.getTextAlign());

                // 一些其他属性也可以备份
                backupStickers.add(backupSticker);
            } else if (sticker instanceof DrawableSticker) {
                DrawableSticker drawableSticker = (DrawableSticker) sticker;
                Drawable drawable = drawableSticker.getDrawable();

                DrawableSticker backupSticker = new DrawableSticker(drawable);
                // 设置必要的属性
                backupSticker.setAlpha(drawableSticker.getAlpha());

                backupStickers.add(backupSticker);
            }
        }
        return backupStickers;
    }

    @Override
    public void initView() {
        // Both extras default to 0 when absent; is_open=1 opens the gallery as soon as setup
        // finishes.
        int isOpen = getIntent().getIntExtra("is_open", 0);
        isPaint = getIntent().getIntExtra("is_paint", 0);
        pop = new PopupWindowManager(mContext);
        viewList = new ArrayList<>();
        photoViewList = new ArrayList<>();
        stickerViewList = new ArrayList<>();
        backgroundPhoto = new ArrayList<>();
        listData = new ArrayList<>();
        listPhotoAdapter = new ItemListPhotoAdapter(mContext, listData, R.layout.item_list_photo);
        binding.rvPhotoShow.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        binding.rvPhotoShow.setAdapter(listPhotoAdapter);
        // Allows dragging up and down but no swipe. Dragging serves only as a delete gesture:
        // onMove returns true without reordering any list, so the parallel lists never change
        // order here.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            // Downward drag distance, in dY pixels, at which the dragged frame is deleted.
            private static final int MIN_DISTANCE_TO_DELETE = 200; // 设置最小滑动距离
            // dY from the previous onChildDraw call. The threshold is tested against this value
            // before it is updated, so deletion happens on the draw after the one that crossed
            // 200.
            private float lastDy = 0; // 记录上一次的位移
            private boolean isClickPerformed = false;
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                int position = viewHolder.getAdapterPosition();
                // dY is positive for a downward drag, so only pulling a thumbnail down by at least
                // 200 px deletes it; upward drags give negative values.
                if (lastDy >= MIN_DISTANCE_TO_DELETE) {
                    if (position == RecyclerView.NO_POSITION) {
                        lastDy = 0;
                        return; // 如果 ViewHolder 被回收，直接返回
                    }

                    // The on-screen stickers and the snapshot are stored under the current frame
                    // first. Then the same position is removed from all three parallel lists to
                    // keep them aligned.
                    stickerViewList.set(nowItemId, binding.sticker.getStickers());
                    saveNowBitmap();
                    // Example: with frames 0, 1 and 2 and frame 2 dragged, index 2 is dropped from
                    // each list, frame 0 is shown, and the two remaining bitIds become 1 and 2.
                    stickerViewList.remove(position);
                    backgroundPhoto.remove(position);
                    listData.remove(position);
                    if (listData.size() < 1) {
                        nowItemId = -1;
                        // The two lists are replaced by fresh objects; listData is already empty
                        // and keeps its instance.
                        stickerViewList = new ArrayList<>();
                        backgroundPhoto = new ArrayList<>();
                        binding.ivBg.setImageResource(R.drawable.shape_bg_white);
                        listPhotoAdapter.addAllAndClear(new ArrayList<>()); // 更新完成后刷新适配器
                    } else {
                        // After a deletion the first remaining frame becomes the current, selected
                        // one, and the bitIds are renumbered from 1.
                        nowItemId = 0;
                        // Unlike switchoverShow, this passes the stored list object itself to the
                        // view, not a copy.
                        binding.sticker.setStickers(stickerViewList.get(nowItemId));
                        binding.ivBg.setImageBitmap(backgroundPhoto.get(nowItemId));
                        listPhotoAdapter.addAllAndClear(selectListData(sortListData(listData), nowItemId)); // 更新完成后刷新适配器
                    }
                }

                // 如果删除提示尚未显示，立即显示
                if (binding.clItemDeleter.getVisibility() == View.INVISIBLE) {
                    binding.clItemDeleter.setVisibility(View.VISIBLE);
                }

                // 记录当前移动的距离
                lastDy = dY;

                Log.i("onChildDraw","lastDy:" + lastDy+ "\t" + "Math:" + Math.abs(dY - lastDy));
            }


        });
        touchHelper.attachToRecyclerView(binding.rvPhotoShow);

        // Separates taps from drags in the strip. A gesture counts as a tap only if the pointer
        // never moved more than the system touch slop on either axis after ACTION_DOWN.
        binding.rvPhotoShow.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float startX = 0;
            private float startY = 0;
            private boolean isItemClick = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getX();
                        startY = e.getY();
                        isItemClick = true; // 初始化为 true
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 检查 X 或 Y 坐标是否大于 touchSlop
                        if (Math.abs(e.getX() - startX) > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop()
                                || Math.abs(e.getY() - startY) > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop()) {
                            isItemClick = false; // 判定为拖拽
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // ACTION_CANCEL is handled like ACTION_UP, so a cancelled gesture that
                        // never moved also selects the item under its last point.
                        if (isItemClick) {
                            // 在此处理条目点击事件
                            View itemView = rv.findChildViewUnder(e.getX(), e.getY());
                            int position = rv.getChildAdapterPosition(itemView);
                            if (position != RecyclerView.NO_POSITION && position < listData.size()) {
                                // Tapping the frame that is already selected changes nothing but
                                // still consumes the event. Otherwise the outgoing frame is saved
                                // before nowItemId moves, because saveNowBitmap writes to the
                                // entry at nowItemId.
                                if (!listData.get(position).isSelect()) {
                                    stickerViewList.set(nowItemId, binding.sticker.getStickers());
                                    saveNowBitmap();
                                    Log.e("stickerViewList", "nowItemId:" + nowItemId + "\tsize:" + stickerViewList.get(nowItemId).size());
                                    nowItemId = position;
                                    switchoverShow(position);
                                }
                                return true; // 阻止子 View 获取事件
                            }
                        }
                        break;
                }
                // Returning false lets every other event reach the children and the
                // ItemTouchHelper drag.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        if (isOpen == 1) {
            pickImagesFromGallery();
        }
        VTBEventMgr.getInstance().statEventActivity(this);
    }

    // 保存当前操作bitmap
    private void saveNowBitmap() {
        // 获取 sticker 的 Bitmap
        binding.conRoot.setDrawingCacheEnabled(true);
        // createBitmap copies the drawing cache, so the snapshot stays valid after the cache is
        // disabled on the next line.
        Bitmap bitmap = Bitmap.createBitmap(binding.conRoot.getDrawingCache());
        binding.conRoot.setDrawingCacheEnabled(false);
        // Only the thumbnail is replaced and the frame's bitId is kept; nowItemId must index an
        // existing entry of listData.
        listData.set(nowItemId, new ListPhotoInfo(bitmap, listData.get(nowItemId).getBitId()));
    }

    //切换显示的图片
    private void switchoverShow(int position) {

        // The view gets a copy of the stored list, so the view and stickerViewList do not start
        // out sharing one list object.
        binding.sticker.setStickers(new ArrayList<>(stickerViewList.get(position)));
        // selectListData changes the selection flags of listData in place and passes that same
        // list to the adapter.
        listPhotoAdapter.addAllAndClear(selectListData(listData, position)); // 更新完成后刷新适配器
        binding.rvPhotoShow.scrollToPosition(position); // 将选中的项滚动到可见区域
        binding.ivBg.setImageBitmap(backgroundPhoto.get(position));
        binding.sticker.invalidate(); // 刷新界面
    }

    private void pickImagesFromGallery() {
        // The chosen images come back in onActivityResult under REQUEST_CODE_PICK_IMAGE, as
        // ClipData when several are picked or as getData for one.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // 允许多选
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Sets the select flag on index sel and clears it on every other entry, changing the list
     * passed in and returning it; a sel out of range, such as -1, leaves nothing selected.
     */
    public List<ListPhotoInfo> selectListData(List<ListPhotoInfo> list, int sel) {
        for (int i = 0; i < list.size(); i++) {
            if (sel == i) {
                list.get(i).setSelect(true);
            } else {
                if (list.get(i).isSelect()) {
                    list.get(i).setSelect(false);
                }
            }
        }
        return list;
    }

    /**
     * Renumbers bitIds in place to match list order, starting at 1. After a copy is inserted at
     * index 1 of entries numbered 1,2,3, the four entries become 1,2,3,4.
     */
    public List<ListPhotoInfo> sortListData(List<ListPhotoInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setBitId(i + 1);
        }
        return list;
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);

        // Keeps tempSticker pointing at the sticker the user last added, clicked or double tapped,
        // for the colour and alpha buttons.
        binding.sticker.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.e("---------------", "onStickerAdded");
                tempSticker = sticker;
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                Log.e("---------------", "onStickerClicked");
                tempSticker = sticker;
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.e("---------------", "onStickerDeleted");
                tempSticker = null;
                // Walks backwards so that each remove(i) does not shift entries still to be
                // checked; matching is by object identity.
                if (viewList.size() > 0) {
                    for (int i = viewList.size() - 1; i >= 0; i--) {
                        if (viewList.get(i).getSticker() == sticker) {
                            viewList.remove(i);
                        }
                    }
                }
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.e("---------------", "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.e("---------------", "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.e("---------------", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.e("---------------", "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                Log.e("---------------", "onDoubleTapped: double tap will be with two click");
                tempSticker = sticker;
                // Only text stickers open the editor. It is prefilled with the current text; on
                // confirm the text is set, the sticker is resized to fit, and it is replaced in
                // the view.
                if (tempSticker != null && stickerIsText()) {
                    //开启输入框
                    pop.showTextInput(binding.sticker, ((TextSticker) tempSticker).getText(), o -> {
                        ((TextSticker) tempSticker).setText(o.toString());
                        ((TextSticker) tempSticker).resizeText();
                        binding.sticker.replace(tempSticker);
                    });
                }
            }
        });
    }

    // 判断tempSticker是否是TextSticker
    private boolean stickerIsText() {
        // False when tempSticker is null, since instanceof never matches null.
        return tempSticker instanceof TextSticker;
    }

    /**
     * Wraps the drawable with DrawableCompat and tints the wrapper; the colour picker hands this
     * returned wrapper to setDrawable.
     */
    public static Drawable tintDrawable(Drawable originalDrawable, int tintColor) {
        Drawable tintedDrawable = DrawableCompat.wrap(originalDrawable);
        DrawableCompat.setTint(tintedDrawable, tintColor);
        return tintedDrawable;
    }

    /**
     * Handles the drawing board's result. An image path in the "image" extra becomes a
     * DrawableSticker tagged with the current frame index. An empty path, an undecodable file or a
     * missing current frame adds nothing.
     */
    private ActivityResultLauncher<Intent> drawingLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                String imgPath = result.getData().getStringExtra("image");
                if (!StringUtils.isEmpty(imgPath)) {
                    LogUtil.e("----------------", imgPath);
                    Drawable drawable = VTBStringUtils.path2Drawable(mContext, imgPath);
                    if (drawable != null) {
                        if (nowItemId >= 0) {
                            DrawableSticker drawableSticker = new DrawableSticker(drawable);
                            drawableSticker.setStickerId(nowItemId);
                            binding.sticker.addSticker(drawableSticker);
                        }
                    }
                }
            }
        }
    });
    /**
     * Same flow for the icon picker: an asset file name in the "icon" extra becomes a
     * DrawableSticker on the current frame.
     */
    private ActivityResultLauncher<Intent> iconLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                String iconName = result.getData().getStringExtra("icon");
                if (!StringUtils.isEmpty(iconName)) {
                    Drawable drawableFromAssetsFile = VTBStringUtils.getDrawableFromAssetsFile(mContext, iconName);
                    if (drawableFromAssetsFile != null) {
                        if (nowItemId >= 0) {
                            DrawableSticker drawableSticker = new DrawableSticker(drawableFromAssetsFile);
                            drawableSticker.setStickerId(nowItemId);
                            binding.sticker.addSticker(drawableSticker);
                        }
                    }
                }
            }
        }
    });

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tv_add_copy: // 复制图层
                if (nowItemId >= 0) {
                    // Stores the on-screen stickers and the snapshot under the original, then
                    // inserts the duplicate at nowItemId, which shifts the original one place to
                    // the right. The duplicate shares the same background Bitmap, starts with no
                    // stickers, and becomes the frame shown.
                    stickerViewList.set(nowItemId, binding.sticker.getStickers());
                    saveNowBitmap();
                    // Example: with frames A, B and C and B current at index 1, the lists read A,
                    // B', B, C afterwards. The duplicate B' is at 1 and the original moves to 2.
                    backgroundPhoto.add(nowItemId, backgroundPhoto.get(nowItemId));
                    stickerViewList.add(nowItemId, new ArrayList<>());
                    // The duplicate's entry is built from the original's entry, which now holds
                    // the snapshot just taken. Its thumbnail therefore shows the original's
                    // stickers until the duplicate's own snapshot replaces it.
                    listData.add(nowItemId, new ListPhotoInfo(listData.get(nowItemId)));
                    listData = sortListData(listData);
                    switchoverShow(nowItemId);
                } else {
                    ToastUtils.showShort("请先添加一张图片");
                }
                break;
            case R.id.tv_add_paint: // 画笔
                // Both branches open the drawing board when a frame exists; isPaint only changes
                // the hint, which asks for a canvas instead of an image.
                if (isPaint == 1) {
                    if (nowItemId >= 0) {
                        drawingLauncher.launch(new Intent(mContext, DrawingBoardActivity.class));
                    } else {
                        ToastUtils.showShort("请先添加一张画布");
                    }
                } else {
                    if (nowItemId >= 0) {
                        drawingLauncher.launch(new Intent(mContext, DrawingBoardActivity.class));
                    } else {
                        ToastUtils.showShort("请先添加一张图片");
                    }
                }

                break;
            case R.id.cl_item_deleter:
                binding.clItemDeleter.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_add_text: // 文字
                if (nowItemId >= 0) {
                    // The callback checks nowItemId again, because frames can be deleted while the
                    // input is open.
                    pop.showTextInput(v, "", o -> {
                        TextSticker sticker = new TextSticker(mContext);
                        sticker.setText(o.toString());
                        sticker.setTextColor(Color.BLACK);
                        sticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                        sticker.resizeText();
                        if (nowItemId >= 0) {
                            sticker.setStickerId(nowItemId);
                            binding.sticker.addSticker(sticker);
                        }
                    });
                } else {
                    ToastUtils.showShort("请先添加一张图片");
                }

                break;
            case R.id.tv_color: // 颜色
                // A text sticker gets a new text colour; any other sticker is cast to
                // DrawableSticker and its drawable is replaced by a tinted wrapper.
                if (tempSticker != null) {
                    new ColorPickerDialog.Builder(this, R.style.MyDialog).setTitle("填充颜色").setPreferenceName("MyColorPickerDialog").setPositiveButton("确定", (ColorEnvelopeListener) (envelope, fromUser) -> {
                        // tempSticker is checked again because deleting the sticker while the
                        // dialog is open sets it to null.
                        if (tempSticker != null) {
                            if (stickerIsText()) {
                                ((TextSticker) tempSticker).setTextColor(envelope.getColor());
                                binding.sticker.replace(tempSticker);
                            } else {
                                Drawable drawable = ((DrawableSticker) tempSticker).getDrawable();
                                ((DrawableSticker) tempSticker).setDrawable(tintDrawable(drawable, envelope.getColor()));
                                binding.sticker.replace(tempSticker);
                            }
                        }
                    }).setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss()).attachAlphaSlideBar(true) // default is true. If false, do not show the AlphaSlideBar.
                            .attachBrightnessSlideBar(true).setBottomSpace(12).show();
                } else {
                    ToastUtils.showShort("请选择需要更改的贴纸再操作");
                }

                break;
            case R.id.tv_add_icon:
                if (nowItemId >= 0)
                    iconLauncher.launch(new Intent(mContext, IconSeActivity.class));
                else
                    ToastUtils.showShort("请先添加一张图片");
                break;
            case R.id.tv_clarity: // 透明度
                if (tempSticker != null) {
                    // The popup hands back the alpha as an Integer, which is applied to a text or
                    // drawable sticker in the same way as in the colour case.
                    pop.setBitmapAlpha(v, o -> {
                        if (stickerIsText())
                            ((TextSticker) tempSticker).setAlpha((Integer) o);
                        else
                            ((DrawableSticker) tempSticker).setAlpha((Integer) o);
                        binding.sticker.replace(tempSticker);
                    });
                } else {
                    ToastUtils.showShort("请选择需要更改的贴纸再操作");
                }

                break;
            case R.id.iv_add_item: // 添加图片

                // With isPaint set, each press adds one blank white canvas instead of opening the
                // gallery.
                if (isPaint == 1) {
                    addGifItem(null, true);
                } else {
                    pickImagesFromGallery();
                }

                break;
            case R.id.iv_title_gif_right: // 保存动图

                if (nowItemId >= 0) {
                    // saveImg runs only after the event manager calls eventFinish.
                    VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                        @Override
                        public void eventFinish() {
                            saveImg();
                        }
                    });
                } else {
                    ToastUtils.showShort("请先添加一张图片");
                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void saveImg() {
        ToastUtils.showShort("保存中...");
        // The current frame is snapshotted first, so edits made since it was opened reach the GIF;
        // every other frame uses the snapshot taken when it was last left.
        saveNowBitmap();
        List<Bitmap> saveListData = new ArrayList<>();
        // Frames go into the GIF in strip order, which matches list index.
        for (int i = 0; i < listData.size(); i++) {
            saveListData.add(listData.get(i).getThumbnail());
        }

        if (saveListData.size() > 0) {
            Observable.<List<GifSavePathInfo>>create(emitter -> {
                try {
                    // Runs on an io thread; the current date is passed as createGif's first
                    // argument and stored again with the path record.
                    String path = VTBStringUtils.createGif(VTBTimeUtils.getCurrentDate(), saveListData, FRAME_DELAY_MS, mContext);
                    Log.i("GifNewAddActivity", path);
                    // The saved-path history is read from Paper under gif_save_path, with an empty
                    // list as default, and the new entry is appended; the main-thread subscriber
                    // writes it back.
                    List<GifSavePathInfo> savePathInfos = Paper.book().read("gif_save_path", new ArrayList<>());
                    savePathInfos.add(new GifSavePathInfo(VTBTimeUtils.getCurrentDate(), path));
                    emitter.onNext(savePathInfos);
                } catch (IOException e) {
                    ToastUtils.showShort("保存失败");
                    e.printStackTrace();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                if (response.size() > 0) {
                    Paper.book().write("gif_save_path", response);
                    Log.i("gif_save_path", "" + response.size());
                    // The last entry is the one appended in the background step.
                    ToastUtils.showShort("保存成功:" + response.get(response.size() - 1).getPath());
                } else {
                    ToastUtils.showShort("保存失败,数据为空");
                }
                finish();
            });
        } else {
            ToastUtils.showShort("保存失败");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                List<Uri> uris = new ArrayList<>(); // 存储所有图片的 Uri
                ClipData clipData = data.getClipData();
                if (clipData != null) { // 如果有多选
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        uris.add(uri);
                    }
                } else { // 如果只有单选
                    Uri uri = data.getData();
                    uris.add(uri);
                }

                // 遍历 Uri 并解码为图片
                List<Bitmap> bitmapList = new ArrayList<>();
                if (uris.size() > 0) {
                    for (Uri uri : uris) {
                        // A null Uri ends the loop, so any later Uris from the same pick are not
                        // decoded.
                        if (uri == null) break;
                        try (InputStream in = getContentResolver().openInputStream(uri)) {
                            // Each image is decoded at full size; a stream that fails to open or
                            // to decode is skipped.
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            if (bitmap != null) bitmapList.add(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Frames are added only if at least one bitmap was decoded.
                    if (bitmapList.size() > 0) {
                        addGifItem(bitmapList, false);
                    }
                }
            }
        }

    }

    /**
     * Appends new frames after all existing ones: a single blank white canvas when isWhite is set,
     * otherwise one frame per bitmap. Each new frame gets an empty sticker list and a bitId that
     * continues the count, and the first new frame becomes current; bitmapList is read only when
     * isWhite is false.
     */
    private void addGifItem(List<Bitmap> bitmapList, boolean isWhite) {
        // When no frame exists yet, there is no outgoing frame to save.
        if (nowItemId < 0) {
            nowItemId = 0; // 确保nowItemId不为负
        } else {
            // Stores the on-screen stickers and the snapshot under the outgoing frame, then points
            // at the first of the new frames. With 3 frames and 2 picked images, nowItemId becomes
            // 3 and the new frames sit at 3 and 4.
            stickerViewList.set(nowItemId, binding.sticker.getStickers());
            saveNowBitmap();
            nowItemId = backgroundPhoto.size(); // 使用backgroundPhoto的大小作为新项的索引
        }
        binding.sticker.setStickers(new ArrayList<>()); // 新图片没有贴图
        if (isWhite) {
            backgroundPhoto.add(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.shape_bg_white)); // 添加新的背景图片
            binding.ivBg.setImageBitmap(backgroundPhoto.get(nowItemId));
            stickerViewList.add(new ArrayList<>()); // 为新项添加新的stickerViewList
            // bitId is the frame count before adding plus one, so a canvas appended after 3 frames
            // gets 4.
            listData.add(new ListPhotoInfo(backgroundPhoto.get(nowItemId), listData.size() + 1));
        } else {
            backgroundPhoto.addAll(bitmapList);
            binding.ivBg.setImageBitmap(bitmapList.get(0));
            for (Bitmap bitmap : bitmapList) {
                stickerViewList.add(new ArrayList<>()); // 为新项添加新的stickerViewList
                // listData grows on each pass, so two bitmaps appended after 3 frames get bitIds 4
                // and 5, and the first of them is shown.
                listData.add(new ListPhotoInfo(bitmap, listData.size() + 1));
            }
        }

        // Selects the first new frame; the else branch falls back to index 0.
        if (listData.size() > nowItemId) {
            listPhotoAdapter.addAllAndClear(selectListData(listData, nowItemId));

        } else {
            listPhotoAdapter.addAllAndClear(selectListData(listData, 0));
        }
        // Scrolls to the end of the strip, where the new frames were appended.
        binding.rvPhotoShow.scrollToPosition(listData.size() - 1); // 将最后一项滚动到可见区域
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (viewList != null) {
            Log.i("viewList.size", viewList.size() + "");
        }
    }
}
