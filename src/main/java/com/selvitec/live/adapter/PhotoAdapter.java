/*
 * Manages up to five product photos for a new product, shown as square grid tiles plus a trailing
 * add tile. Two lists move in step, at the same index: the bitmaps shown on screen and the
 * uploaded image URLs. The add tile asks the listener to check permissions. selectPhoto then opens
 * a picker dialog and uploads the chosen bitmap. On success, the URL (with the bitmap's width and
 * height appended) and the bitmap are added together and the grid is refreshed. Deleting a tile
 * removes the same index from both lists.
 */
package com.selvitec.live.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.selvitec.live.Listener.AddGoodsPhotoListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.PhotoHolder;
import com.selvitec.live.holder.PhotoHolder2;
import com.selvitec.live.newdata.NewsGoodsActivity;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private AddGoodsPhotoListener mListener;
    private NewsGoodsActivity mActivity;
    /*
     * 数据源
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();
    /*
     * 照片集合
     */
    private List<String> mListGoodsPhoto = new ArrayList<>();
    private LayoutInflater mLayoutInflater;

    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The tile size is worked out from this manager's measured width, padding and span count, so a
     * layout change there changes every tile.
     */
    private GridLayoutManager mManager;

    public PhotoAdapter(Context context, AddGoodsPhotoListener listener, NewsGoodsActivity activity, GridLayoutManager gridLayoutManager) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mListener = listener;
        this.mActivity = activity;
        this.mManager = gridLayoutManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PhotoHolder(mLayoutInflater.inflate(R.layout.item_photo, parent, false));
        } else {
            return new PhotoHolder2(mLayoutInflater.inflate(R.layout.item_add_photo, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof PhotoHolder) {
            final int position = pos;
            PhotoHolder holder1 = (PhotoHolder) holder;
            holder1.iv_photo.setImageBitmap(mBitmapList.get(pos));
            holder1.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both lists are trimmed at the same index so that each URL stays matched with
                    // its bitmap.
                    mBitmapList.remove(position);
                    mListGoodsPhoto.remove(position);
                    notifyDataSetChanged();
                }
            });

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder1.iv_photo.getLayoutParams();
            // For example, a width of 1000 px with 20 px padding on each side and 4 spans gives
            // 960 / 4 = 240 px. Subtracting 5 dp (15 px at a density of 3) leaves a 225 px square.
            params.height = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, (float) 5);
            params.width = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, (float) 5);
            holder1.iv_photo.setLayoutParams(params);

        }
        if (holder instanceof PhotoHolder2) {
            PhotoHolder2 holder2 = (PhotoHolder2) holder;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder2.iv_add_goods_photo.getLayoutParams();
            // The add tile gets the same size as a photo tile so the grid stays even.
            params.height = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, (float) 5);
            params.width = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, (float) 5);
            holder2.iv_add_goods_photo.setLayoutParams(params);
            holder2.iv_add_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedBitmap();
                }
            });
        }
    }

    private void selectedBitmap() {
        mListener.checkPermissions();
    }

    /**
     * 弹出选择图片对话框
     */
    public void selectPhoto() {
        // Each call builds a new dialog. Its callback turns on the activity's loading state before
        // the upload, and both upload outcomes call done() to turn it off.
        HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
        mHeaderDialog.show(mActivity.getSupportFragmentManager(), "goodsPhoto");
        mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {
                mActivity.requesting();
                // The pixel size is read from the bitmap here and carried into the URL after the
                // upload succeeds.
                uploadGoodsImg(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }
        });
    }

    /**
     * 上传商品图片
     */
    private void uploadGoodsImg(final Bitmap bitmap, final int width, final int height) {
        // Adding the current time in milliseconds gives each upload's temporary file a different
        // name.
        HnUpLoadPhotoControl.getTenSign(HnPhotoUtils.bitmapToFile(bitmap,
                "imgpath" + System.currentTimeMillis() + ".jpg"), 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, Object objKey, int flag) {
                //将图片分辨率添加到url后面
                String goodsImageUrl = url + "?" + width + "&" + height;
                mActivity.done();
                // For example, a 800 × 600 bitmap uploaded to .../a.jpg is stored as
                // .../a.jpg?800&600.
                mListGoodsPhoto.add(goodsImageUrl);
                // This caps the grid at five photos: a new photo replaces the fifth one. For
                // example, with 5 bitmaps and 5 URLs, the new URL makes 6, and index 4 is removed
                // from both lists. After the new bitmap is appended, the result is 5 and 5 with
                // the new item last.
                if (mBitmapList.size() == 5) {
                    mBitmapList.remove(4);
                    if (mListGoodsPhoto.size() > 5) {
                        mListGoodsPhoto.remove(4);
                    }
                    mBitmapList.add(bitmap);
                } else {
                    mBitmapList.add(bitmap);
                }
                notifyDataSetChanged();
            }

            // Progress is not shown, so the loading state from selectPhoto is all the user sees.
            @Override
            public void uploadProgress(int flag) {

            }

            @Override
            public void uploadError(int i, String s) {
                // On failure only the loading state ends, and both lists stay as they were.
                mActivity.done();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The type is based on the bitmap count, so the add tile always sits right after the last
        // bitmap.
        if (position > mBitmapList.size() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The add tile stays even when five photos are present, and tapping it then replaces the
        // fifth photo.
        return mBitmapList.size() + 1;
    }

    /**
     * Returns the live list, so a caller that changes it changes what the grid shows.
     */
    public List<Bitmap> getPhotoList() {
        return mBitmapList;
    }

    /**
     * The live URL list, index-matched with getPhotoList, holds what is submitted as the product's
     * images.
     */
    public List<String> getGoodsPhotoList() {
        return mListGoodsPhoto;
    }
}
