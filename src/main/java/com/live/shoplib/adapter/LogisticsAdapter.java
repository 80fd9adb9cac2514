/*
 * Shows a parcel's tracking steps, one row per trace, each with its station text and time.
 * Position 0 always gets view type 0. That row is inflated from a seller or a buyer layout, chosen
 * by isSeller at construction, and is bound through LogisticsHolder with mLine1 hidden. Every
 * other position uses item_log_other and LogisticsOtherHolder.
 */
package com.live.shoplib.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.shoplib.R;
import com.live.shoplib.bean.LogOrderModel;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Public and indexed directly by adapter position; an empty list gives no rows.
     */
    public List<LogOrderModel.DEntity.TracesEntity> mData;
    private boolean isSeller;

    public LogisticsAdapter(Context mContext, List<LogOrderModel.DEntity.TracesEntity> mData, boolean isSeller) {
        this.mContext = mContext;
        this.mData = mData;
        this.isSeller = isSeller;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first entry is styled as the header row.
        return position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view;
            // isSeller is fixed when the adapter is built, so the header layout never changes
            // afterward.
            if (isSeller) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_seller_goods_log, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_log, parent, false);
            }
            holder = new LogisticsHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_log_other, parent, false);
            holder = new LogisticsOtherHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holders, int position) {

        if (holders instanceof LogisticsHolder) {
            //第一个item
            LogisticsHolder logisticsHolder = (LogisticsHolder) holders;
            View mLine1 = logisticsHolder.mLine1;
            TextView mTvMsg1 = logisticsHolder.mTvMsg1;
            TextView mTvMsg2 = logisticsHolder.mTvMsg2;

            // INVISIBLE rather than GONE hides mLine1 while keeping its space in the layout.
            mLine1.setVisibility(View.INVISIBLE);
            mTvMsg1.setText(mData.get(position).getAcceptStation());
            mTvMsg2.setText(mData.get(position).getAcceptTime());
        }

        if (holders instanceof LogisticsOtherHolder) {
            //其他item
            LogisticsOtherHolder logisticsHolder = (LogisticsOtherHolder) holders;
            TextView mTvMsg1 = logisticsHolder.mTvMsg1;
            TextView mTvMsg2 = logisticsHolder.mTvMsg2;

            mTvMsg1.setText(mData.get(position).getAcceptStation());
            mTvMsg2.setText(mData.get(position).getAcceptTime());
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
