/*
 * Keeps a grid of uploaded photo URLs for a UserEditRecommendActivity screen, followed by one add
 * cell. Positions below the list size are photo cells and the last position is the add cell.
 * Tapping add opens HnAddPhotoDialog. The chosen bitmap is saved to a file and uploaded through
 * HnUpLoadPhotoControl, and on success the returned URL, with the bitmap size appended, joins the
 * list and the grid redraws. The add limit is shared: this adapter's photo count plus the
 * activity's getVideoSize() must not equal nine. The owner seeds or reads the list through
 * setPhotoList and getGoodsPhotoList.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.AddGoodsPhotoListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.PhotoHolder;
import com.selvitec.live.holder.PhotoHolder2;
import com.selvitec.live.newdata.UserEditRecommendActivity;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddRecommendGoodsAdapter extends RecyclerView.Adapter {
    /**
     * URLs of uploaded photos in display order; getGoodsPhotoList returns this same list, so
     * outside changes appear here.
     */
    private List<String> mListGoodsPhoto = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private AddGoodsPhotoListener mListener;
    private UserEditRecommendActivity mActivity;

    public AddRecommendGoodsAdapter(Context context, AddGoodsPhotoListener listener, UserEditRecommendActivity activity) {
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;
        mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 from getItemViewType gets a photo cell; any other type, in practice 0, gets the
        // add cell.
        return viewType == 1 ? new PhotoHolder(mLayoutInflater.inflate(R.layout.item_recommend_photo, parent, false)) : new PhotoHolder2(mLayoutInflater.inflate(R.layout.item_add_recommend_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {

        // The position is read from the holder and captured by the delete listener; each change
        // here calls notifyDataSetChanged, so the holders are rebound and the captured index stays
        // current.
        final int position = holder.getAdapterPosition();
        if (holder instanceof PhotoHolder) {

            PhotoHolder photoHolder = (PhotoHolder) holder;
            // Glide loads the stored string as is, including any ?width&height suffix added at
            // upload.
            Glide.with(mActivity).load(mListGoodsPhoto.get(position)).into(photoHolder.iv_photo);

            photoHolder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListGoodsPhoto.remove(position);
                    notifyDataSetChanged();
                }
            });
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photoHolder.iv_photo.getLayoutParams();
            // Square side: if getScreenW gives 720, dp2px gives 42 for 21 and 18 for 9, then
            // integer division gives (720 - 42) / 3 = 226, and the side is 208 px.
            params1.height = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            params1.width = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            photoHolder.iv_photo.setLayoutParams(params1);
        }
        if (holder instanceof PhotoHolder2) {

            PhotoHolder2 photoHolder = (PhotoHolder2) holder;

            // Same size as the photo cells, so the add cell lines up with them.
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photoHolder.iv_add_goods_photo.getLayoutParams();
            params1.height = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            params1.width = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            photoHolder.iv_add_goods_photo.setLayoutParams(params1);
            photoHolder.iv_add_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Photos here and the activity's videos count together; only a total of
                    // exactly nine blocks selection.
                    if (mListGoodsPhoto.size() + mActivity.getVideoSize() == 9) {
                        HnToastUtils.showCenterToast("图片视频最多添加9个");
                    } else {
                        selectedBitmap();
                    }
                }
            });
        }
    }


    /**
     * The callback fires only once the user picks an image. It calls requesting() on the activity
     * first, then starts the upload with the bitmap's own pixel size.
     */
    public void selectedBitmap() {
        HnAddPhotoDialog mHeaderDialog = HnAddPhotoDialog.newInstance();
        mHeaderDialog.show(mActivity.getSupportFragmentManager(), "goodsPhoto");
        mHeaderDialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {
                mActivity.requesting();
                uploadGoodsImg(bitmap, bitmap.getWidth(), bitmap.getHeight());
            }
        });
    }

    private void uploadGoodsImg(Bitmap bitmap, int width, int height) {

        // Millisecond time keeps names apart between uploads; at time 456 the name is
        // imgpath456.jpg.
        String path = "imgpath" + System.currentTimeMillis() + ".jpg";
        File file = HnPhotoUtils.bitmapToFile(bitmap, path);

        // width and height were read from the bitmap before it was written to this file and are
        // kept for the success callback.
        HnUpLoadPhotoControl.getTenSign(file, 1);
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String netUrl, Object retBean, int reqCode) {

                mActivity.done();
                // The image size is appended to the uploaded URL
                String photoPath = netUrl + "?" + width + "&" + height;
                // For netUrl y.jpg and a 1024 by 768 bitmap, the entry is y.jpg?1024&768, added at
                // the end of the list, before the add cell.
                mListGoodsPhoto.add(photoPath);
                notifyDataSetChanged();
            }

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadError(int retCode, String msg) {
                // done() runs on failure as on success, so every outcome ends what requesting()
                // began; the list is left unchanged.
                mActivity.done();
                HnToastUtils.showToastShort("上传失败");
            }
        });
    }

    // The last item is the "add photo" button
    @Override
    public int getItemViewType(int position) {
        // With an empty list, size - 1 is -1, so position 0 is the add cell. With three photos,
        // positions 0 to 2 return 1 and position 3 returns 0.
        if (position > mListGoodsPhoto.size() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Photo count plus one for the trailing add cell, so at least 1.
        return mListGoodsPhoto.size() + 1;
    }

    public List<String> getGoodsPhotoList() {
        // Returns the live list, not a copy.
        return mListGoodsPhoto;
    }

    public int getPhotoSize() {
        // The activity can read this count for its own combined limits.
        return mListGoodsPhoto.size();
    }

    public void setPhotoList(List<String> listPath) {
        // Appends rather than replaces, so repeated calls duplicate entries; a null argument makes
        // addAll throw.
        mListGoodsPhoto.addAll(listPath);
        notifyDataSetChanged();
    }
}
