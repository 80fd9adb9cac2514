/*
 * Shows a grid of recorded live-session playbacks, each with a cover image sized from the grid's
 * column width, a date, a title and a like count. Tapping a row opens playback through
 * ShopActFacade. The delete icon and the share toggle only report the row's log id and position to
 * the DeleteBackListListener, which makes the actual change. The share button's text and
 * background follow each row's share flag, and a bind with a payload redraws only that button.
 * Rows come from setNewData, and showDelete switches the delete icon on every row at once.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.DeleteBackListListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.SellerBackListHolder;
import com.selvitec.live.model.DirectBackInfoModel;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BackListAdapter extends RecyclerView.Adapter<SellerBackListHolder> {

    /**
     * Starts empty, so getItemCount is zero until setNewData hands in a list; setNewData swaps
     * this reference to the given list instead of copying it.
     */
    private List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private GridLayoutManager layoutManager;
    /**
     * Read on every full bind to show or hide the delete icon, and changed only through
     * showDelete.
     */
    private boolean showDelete;
    private String id;
    private DeleteBackListListener mListener;

    public BackListAdapter(List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity> list, GridLayoutManager layoutManager, Context context, String id, DeleteBackListListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.layoutManager = layoutManager;
        this.id = id;
        mListener = listener;
    }

    @NonNull
    @Override
    public SellerBackListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SellerBackListHolder(mLayoutInflater.inflate(R.layout.item_back, parent, false));
    }

    /**
     * RecyclerView passes a non-empty payloads list when an item is changed with a payload. In
     * that case only the share button is redrawn from the current flag, and the image, texts and
     * click handlers stay as last bound. An empty list falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull SellerBackListHolder holder, int pos, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, pos);
        } else {
            if (mList.get(pos).getAnchor_live_log_share().equals("N")) {
                holder.tv_is_share_direct.setText("分享");
                holder.tv_is_share_direct.setBackground(mContext.getResources().getDrawable(R.drawable.bg_share_direct));
            } else {
                holder.tv_is_share_direct.setText("取消分享");
                holder.tv_is_share_direct.setBackground(mContext.getResources().getDrawable(R.drawable.bg_cancel_share_direct));
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull SellerBackListHolder holder, final int pos) {
        // Every click handler below captures this position and indexes mList with it at click
        // time, so it sees the row's data as it is when tapped.
        final int position = holder.getAdapterPosition();
        FrescoImageView mIvIco = holder.mIvIco;
        LinearLayout ll_back = holder.ll_back;
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) ll_back.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvIco.getLayoutParams();
        // Cover height is one column's inner width minus the row's start margin taken twice, using
        // integer division: e.g. a 1080px-wide manager with no padding, 2 spans and a 10px margin
        // gives 1080/2 - 20 = 520px.
        lp.height = (layoutManager.getWidth() - layoutManager.getPaddingStart() - layoutManager.getPaddingEnd()) / layoutManager.getSpanCount() - layoutParams.getMarginStart() * 2;
        mIvIco.setLayoutParams(lp);
        mIvIco.setImageURI(Uri.parse(HnUrl.setImageUrl(mList.get(position).getAnchor_live_img())));
        holder.mTvDate.setText(mList.get(position).getAnchor_live_log_create_time());
        holder.mTvTitle.setText(mList.get(position).getAnchor_live_title());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActFacade.openNewPlayBack(mList.get(position).getAnchor_live_log_id(), mList.get(position).getAnchor_live_log_playback_url(),
                        mList.get(position).getShare(), mList.get(position).getAnchor_live_log_number());
            }
        });
        // Both branches set visibility because a recycled holder keeps whatever state its previous
        // row left.
        if (showDelete) {
            holder.iv_delete_back.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete_back.setVisibility(View.GONE);
        }
        holder.iv_delete_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the row itself; it hands the listener the log id and
                // position to act on.
                mListener.deleteBack(mList.get(position).getAnchor_live_log_id(), position);
            }
        });
        holder.mTvNum.setText(mList.get(position).getAnchor_live_like_total());
        // Any value other than exactly "N" counts as shared, so the button offers to cancel; the
        // flag must be non-null for equals to be called on it.
        if (mList.get(position).getAnchor_live_log_share().equals("N")) {
            holder.tv_is_share_direct.setText("分享");
            holder.tv_is_share_direct.setBackground(mContext.getResources().getDrawable(R.drawable.bg_share_direct));
        } else {
            holder.tv_is_share_direct.setText("取消分享");
            holder.tv_is_share_direct.setBackground(mContext.getResources().getDrawable(R.drawable.bg_cancel_share_direct));
        }
        // throttleFirst passes the first tap and drops further taps for the next second, so a
        // quick double tap sends one request.
        RxView.clicks(holder.tv_is_share_direct)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The flag is read at tap time: an unshared row asks the listener to share
                        // (true), and any other value asks it to stop sharing (false).
                        if (mList.get(position).getAnchor_live_log_share().equals("N")) {
                            mListener.setShareDirect(mList.get(position).getAnchor_live_log_id(), position, true);
                        } else {
                            mListener.setShareDirect(mList.get(position).getAnchor_live_log_id(), position, false);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every row is redrawn because the whole list may have changed.
     */
    public void setNewData(List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void showDelete(boolean showDelete) {
        // The full refresh makes each visible row re-read showDelete while it binds.
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }
}
