/*
 * Shows the video list as thumbnail cells followed by an add cell, with mVideoList of URI strings
 * as the only state. The owning EditDirectATrailerctivity fills the list through
 * setRecommendVideoList. The adapter uploads nothing itself: tapping add asks
 * mListener.selectVideo() to choose a video. A delete removes the entry, tells the activity
 * through deleteRecommendVideo() and redraws. The add cell is hidden while the list holds one
 * video, and it refuses to select when the activity's photo and video counts add up to nine.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.AddRecommendVideoListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.PhotoHolder2;
import com.selvitec.live.holder.RecommendVideoHolder;
import com.selvitec.live.newdata.EditDirectATrailerctivity;
import com.live.shoplib.other.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AddDirectTrailerVideoAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by reference in setRecommendVideoList, so it can be the caller's own list object.
     */
    private List<String> mVideoList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private AddRecommendVideoListener mListener;
    private EditDirectATrailerctivity mActivity;

    public AddDirectTrailerVideoAdapter(Context context, AddRecommendVideoListener listener, EditDirectATrailerctivity activity) {
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;
        mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets a video cell; anything else gets the add cell, which reuses PhotoHolder2 and
        // its layout.
        return viewType == 1 ? new RecommendVideoHolder(mLayoutInflater.inflate(R.layout.item_recommend_video, parent, false)) : new PhotoHolder2(mLayoutInflater.inflate(R.layout.item_add_recommend_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {

        // Captured by the delete listener; every removal calls notifyDataSetChanged, which rebinds
        // the holders and refreshes the captured index.
        final int position = holder.getAdapterPosition();
        if (holder instanceof RecommendVideoHolder) {

            RecommendVideoHolder photoHolder = (RecommendVideoHolder) holder;
            // The stored string is passed straight to setImageURI as the thumbnail source.
            photoHolder.iv_photo.setImageURI(mVideoList.get(position));

            photoHolder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVideoList.remove(position);
                    // The activity is told after the entry is removed and before the grid redraws.
                    mActivity.deleteRecommendVideo();
                    notifyDataSetChanged();
                }
            });
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photoHolder.iv_photo.getLayoutParams();
            // Same square side as the photo grids: a third of the screen width less dp2px(21),
            // minus dp2px(9).
            params1.height = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            params1.width = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            photoHolder.iv_photo.setLayoutParams(params1);
        }
        if (holder instanceof PhotoHolder2) {

            PhotoHolder2 photoHolder = (PhotoHolder2) holder;

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photoHolder.iv_add_goods_photo.getLayoutParams();
            params1.height = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            params1.width = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity, 21)) / 3 - ScreenUtils.dp2px(mActivity, 9);
            photoHolder.iv_add_goods_photo.setLayoutParams(params1);
            // Only one video can be added; hide the add button once it is there
            if (getItemCount() == 2) {
                photoHolder.iv_add_goods_photo.setVisibility(View.GONE);
            } else {
                photoHolder.iv_add_goods_photo.setVisibility(View.VISIBLE);
            }
            photoHolder.iv_add_goods_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The limit counts photos and videos together through the activity, and only
                    // exact equality with nine blocks selection.
                    if (mActivity.getPhotoSize() + mActivity.getVideoSize() == 9) {
                        HnToastUtils.showCenterToast("图片视频最多添加9个");
                    } else {
                        mListener.selectVideo();
                    }
                }
            });
        }
    }


    // The last item is the "add video" button
    @Override
    public int getItemViewType(int position) {
        // With one video, position 0 returns 1 and position 1 returns 0; with none, position 0 is
        // the add cell.
        if (position > mVideoList.size() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Video count plus the trailing add cell.
        return mVideoList.size() + 1;
    }

    public void setRecommendVideoList(List<String> list) {
        // The list is shared, not copied, so deletions here also change the caller's list. It must
        // not be null, because getItemCount reads its size.
        mVideoList = list;
        notifyDataSetChanged();
    }


}
