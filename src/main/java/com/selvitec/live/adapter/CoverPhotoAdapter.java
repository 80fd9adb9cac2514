/*
 * Manages the photos picked for a new goods item as a grid: one square tile per uploaded photo,
 * followed by a single add tile. Tapping the add tile opens HnAddPhotoDialog. The chosen bitmap is
 * written to a file and uploaded through HnUpLoadPhotoControl, and only on success are the
 * returned key and the bitmap appended to two parallel lists. Deleting a tile removes the same
 * index from both lists, and getGoodsPhotoList exposes the uploaded keys. The activity's
 * requesting() is called before an upload and done() when it ends, whether it succeeds or fails.
 */
package com.selvitec.live.adapter;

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
import com.hn.library.utils.HnToastUtils;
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

public class CoverPhotoAdapter extends RecyclerView.Adapter {

    /**
     * Thumbnails shown in the grid, kept index-for-index with mListGoodsPhoto; the size of this
     * list alone decides the item count and the view types.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Uploaded photo strings of the form key?width&height, in the same order as mBitmapList.
     */
    private List<String> mListGoodsPhoto = new ArrayList<>();
    private NewsGoodsActivity mActivity;
    private GridLayoutManager mManager;
    private AddGoodsPhotoListener mListener;

    public CoverPhotoAdapter(Context context, AddGoodsPhotoListener addGoodsPhotoListener, NewsGoodsActivity activity, GridLayoutManager manager) {
        mLayoutInflater = LayoutInflater.from(context);
        mListener = addGoodsPhotoListener;
        mActivity = activity;
        mManager = manager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 builds a photo tile and any other value builds the add tile; see
        // getItemViewType.
        return viewType == 1 ? new PhotoHolder(mLayoutInflater.inflate(R.layout.item_photo, parent, false)) : new PhotoHolder2(mLayoutInflater.inflate(R.layout.item_add_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoHolder) {
            PhotoHolder mPhotoHolder = (PhotoHolder) holder;
            mPhotoHolder.iv_photo.setImageBitmap(mBitmapList.get(position));
            mPhotoHolder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists drop the same index so they stay parallel. The full refresh
                    // rebinds every tile, which also renews the positions captured by the other
                    // delete handlers.
                    mBitmapList.remove(position);
                    mListGoodsPhoto.remove(position);
                    notifyDataSetChanged();
                }
            });
            RelativeLayout.LayoutParams layoutParamsPhoto = (RelativeLayout.LayoutParams) mPhotoHolder.iv_photo.getLayoutParams();
            // The tile side is one column's inner width less 5dp, used for both height and width
            // so tiles are square: e.g. 1080px wide, no padding, 3 spans and 5dp = 15px gives 360
            // - 15 = 345px.
            layoutParamsPhoto.height = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, 5);
            layoutParamsPhoto.width = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, 5);
            mPhotoHolder.iv_photo.setLayoutParams(layoutParamsPhoto);
        }
        if (holder instanceof PhotoHolder2) {
            PhotoHolder2 mPhotoHolder2 = (PhotoHolder2) holder;
            RelativeLayout.LayoutParams layoutParamsAdd = (RelativeLayout.LayoutParams) mPhotoHolder2.iv_add_goods_photo.getLayoutParams();
            layoutParamsAdd.height = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, 5);
            layoutParamsAdd.width = (mManager.getWidth() - mManager.getPaddingStart() - mManager.getPaddingEnd()) / mManager.getSpanCount() - ScreenUtils.dp2px(mActivity, 5);
            mPhotoHolder2.iv_add_goods_photo.setLayoutParams(layoutParamsAdd);
            mPhotoHolder2.iv_add_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItemCount is the photo count plus one, so 2 means exactly one photo is
                    // held and the tap is ignored. With no photos the count is 1 and the picker
                    // opens.
                    if (getItemCount() != 2) {
                        selectedBitmap();
                    }
                }
            });
        }
    }

    public void selectedBitmap() {
        HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
        mHeaderDialog.show(mActivity.getSupportFragmentManager(), "goodsPhoto");
        mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {
                // The activity is marked as requesting before the upload starts; both upload
                // outcomes below call done() to end that state.
                mActivity.requesting();
                uploadGoodsImg(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }
        });
    }

    private void uploadGoodsImg(final Bitmap bitmap, final int width, final int height) {
        // The bitmap is saved under a name built from the current time in milliseconds, and the
        // path of that file is what gets uploaded.
        final String mPath = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg").getPath();
        HnUpLoadPhotoControl.getTenSign(mPath, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String key, Object response, int flag) {
                mActivity.done();
                // The bitmap's pixel size is appended to the key: e.g. key "abc.jpg" with an
                // 800x600 bitmap gives "abc.jpg?800&600".
                String photoUri = key + "?" + width + "&" + height;
                mListGoodsPhoto.add(photoUri);
                mBitmapList.add(bitmap);
                notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadError(int errorCode, String msg) {
                // On failure nothing is added to either list, so the grid stays as it was apart
                // from the toast.
                mActivity.done();
                HnToastUtils.showToastShort("上传失败");
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the bitmap count are photos (1), and the position just past them is the
        // add tile (0): with two bitmaps, positions 0 and 1 are photos and 2 is the add tile.
        return (position > mBitmapList.size() - 1) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mBitmapList.size() + 1;
    }

    public List<String> getGoodsPhotoList() {
        // Returns the adapter's own list rather than a copy, so later uploads and deletes show
        // through to the caller.
        return mListGoodsPhoto;
    }

}
