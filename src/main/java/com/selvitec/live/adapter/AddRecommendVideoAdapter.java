/*
 * Shows recommended video thumbnails in a grid, followed by one trailing cell for adding a video.
 * getItemCount reports one more than the list size, and getItemViewType gives 1 for list positions
 * and 0 for the extra last slot, so onCreateViewHolder inflates either a video cell or the add
 * cell. Deleting a thumbnail removes its entry and notifies the activity. Tapping the add cell
 * asks the listener to pick a video unless the activity already holds 9 photos and videos
 * combined.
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
import com.selvitec.live.newdata.UserEditRecommendActivity;
import com.live.shoplib.other.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AddRecommendVideoAdapter extends RecyclerView.Adapter
{
    
    private LayoutInflater          mLayoutInflater;
    /**
     * Image URIs of the videos, one per cell. It starts empty so the adapter can count and bind
     * before setRecommendVideoList is called.
     */
    private List<String>            mVideoList = new ArrayList<>();
    private AddRecommendVideoListener mListener;
    /**
     * Used for three things: the delete callback, the photo and video counts behind the limit
     * check, and the screen measurements for cell size.
     */
    private UserEditRecommendActivity mActivity;
    
    public AddRecommendVideoAdapter(Context context,AddRecommendVideoListener listener,UserEditRecommendActivity activity)
    {
        mLayoutInflater = LayoutInflater.from(context);
        this.mListener = listener;
        mActivity = activity;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Type 1 (a position inside the list) gets a video cell; any other type gets the add cell.
        return viewType == 1 ? new RecommendVideoHolder(mLayoutInflater
                .inflate(R.layout.item_recommend_video, parent, false)) : new PhotoHolder2(mLayoutInflater
                                                                                            .inflate(R.layout
                                                                                                             .item_add_recommend_photo,
                                                                                                     parent,
                                                                                                     false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int pos)
    {
        // The adapter position read at bind time is captured by the delete listener below, so the
        // click removes whatever index this holder had when it was last bound.
        final int position = holder.getAdapterPosition();
        if (holder instanceof RecommendVideoHolder) {
            RecommendVideoHolder holder2 = (RecommendVideoHolder) holder;
            holder2.iv_photo.setImageURI(mVideoList.get(position));
            holder2.iv_delete_photo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Removes the entry first, then tells the activity, then refreshes everything
                    // so the remaining cells and the trailing add cell rebind to their new
                    // positions.
                    mVideoList.remove(position);
                    mActivity.deleteRecommendVideo();
                    notifyDataSetChanged();
                }
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder2.iv_photo.getLayoutParams();
            // Square side for three cells per row: (screen width − 21dp) / 3 − 9dp. For example, a
            // 1080px screen at density 3 gives (1080 − 63) / 3 − 27 = 339 − 27 = 312px.
            layoutParams.height = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity,
                                                                                         21f)) / 3 - ScreenUtils
                    .dp2px(mActivity, 9);
            layoutParams.width = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity,
                                                                                        21f)) / 3 - ScreenUtils
                    .dp2px(mActivity, 9);
            holder2.iv_photo.setLayoutParams(layoutParams);
        }
        // The add cell uses the same size formula so it lines up with the thumbnails.
        if (holder instanceof PhotoHolder2) {
            PhotoHolder2 holder2 = (PhotoHolder2) holder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder2.iv_add_goods_photo
                    .getLayoutParams();
            layoutParams.height = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity,
                                                                                         21f)) / 3 - ScreenUtils
                    .dp2px(mActivity, 9);
            layoutParams.width = (ScreenUtils.getScreenW(mActivity) - ScreenUtils.dp2px(mActivity,
                                                                                        21f)) / 3 - ScreenUtils
                    .dp2px(mActivity, 9);
            holder2.iv_add_goods_photo.setLayoutParams(layoutParams);
            // A count of 2 means the list holds exactly one video, and only then is the add cell
            // hidden. With zero videos the count is 1 and the add cell shows.
            if (getItemCount() == 2) {
                holder2.iv_add_goods_photo.setVisibility(View.GONE);
            } else {
                holder2.iv_add_goods_photo.setVisibility(View.VISIBLE);
            }
            holder2.iv_add_goods_photo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The limit covers the activity's photos and videos together, so the check
                    // sums both.
                    if (mActivity.getPhotoSize() + mActivity.getVideoSize() == 9) {
                        HnToastUtils.showCenterToast("图片视频最多添加9个");
                    } else {
                        mListener.selectVideo();
                    }
                }
            });
        }
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Any position past the last list index is the add cell. With one video, position 0 gives
        // 1 and position 1 gives 0.
        return position > mVideoList.size() - 1 ? 0 : 1;
    }
    
    @Override
    public int getItemCount()
    {
        // The extra item is the add cell, which is present even when the list is empty.
        return mVideoList.size() + 1;
    }
    
    public void setRecommendVideoList(List<String> list)
    {
        // Keeps the caller's list object rather than a copy, so deletions made here also change
        // the caller's list.
        this.mVideoList = list;
        notifyDataSetChanged();
    }
}
