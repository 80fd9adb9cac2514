/*
 * Shows a supplier's goods in a RecyclerView and lets each row be put on or taken off the shelf. A
 * full bind fills in the photo, name, earnings range, price range and shelf button. The shelf
 * button hands the request to SellerExhibitGoodsListener and disables itself. A later bind with a
 * non-empty payload only repaints that button and turns it back on. A tap anywhere else on the row
 * opens ExhibitGoodsDetailActivity for that item.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.Listener.SellerExhibitGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.SupplierExhibitGoodsHolder;
import com.selvitec.live.model.ExhibitTypeGoods;
import com.selvitec.live.newdata.ExhibitGoodsDetailActivity;
import com.live.shoplib.other.ScreenUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SupplierExhibitGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read from this list by position; it starts empty and is only replaced through
     * setNewData.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mList = new ArrayList<>();
    private SellerExhibitGoodsListener mListener;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public SupplierExhibitGoodsAdapter(List<ExhibitTypeGoods.DEntity.GoodsEntity> data, SellerExhibitGoodsListener listener, Context context) {
        mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SupplierExhibitGoodsHolder(mLayoutInflater.inflate(R.layout.item_supplier_exhibit_goods, parent, false));
    }


    /**
     * A partial bind used after a shelf change: any non-empty payload skips the photo, text and
     * click setup and only updates the shelf button.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // is_shelf 1 means the item is on the shelf, so the button offers to take it down; any
            // other value offers to put it up.
            int is_shelf = mList.get(position).getIs_shelf();
            SupplierExhibitGoodsHolder mHolder = (SupplierExhibitGoodsHolder) holder;
            if (is_shelf == 1) {
                mHolder.tv_exhibit_goods.setText("下架");
                mHolder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
                mHolder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
            } else {
                mHolder.tv_exhibit_goods.setText("上架");
                mHolder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
                mHolder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // Re-enables the button that the click handler disabled, once the new shelf state has
            // been drawn.
            mHolder.tv_exhibit_goods.setEnabled(true);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int pos) {
        // The click handlers below capture this position as it is at bind time, not the pos
        // argument.
        final int position = viewHolder.getAdapterPosition();
        int width = ScreenUtils.getScreenW(mContext);
        final SupplierExhibitGoodsHolder holder = (SupplierExhibitGoodsHolder) viewHolder;

        ViewGroup.LayoutParams layoutParams = holder.rl_photo.getLayoutParams();
        // Two photos share a row after 110dp of margins, minus another 5dp; e.g. a 1080px screen
        // at density 3 gives (1080 - 330) / 2 - 15 = 360px.
        layoutParams.height = ((width - ScreenUtils.dp2px(mContext, 110)) / 2) - ScreenUtils.dp2px(mContext, 5);
        holder.rl_photo.setLayoutParams(layoutParams);

        holder.iv_shop_photo.setImageURI(mList.get(position).getGoods_img());
        holder.tv_exhibit_goods_name.setText(mList.get(position).getGoods_name());
        // When min and max earnings are equal a single amount is shown, otherwise "min~max" after
        // the 赚￥ prefix.
        if (mList.get(position).getMin_cash().equals(mList.get(position).getMax_cash())) {
            holder.tv_profit_goods.setText(MessageFormat.format("赚￥{0}", StringCompleteUtils.completeString(mList.get(position).getMin_cash())));
        } else {
            holder.tv_profit_goods.setText(MessageFormat.format("赚￥{0}~{1}", StringCompleteUtils.completeString(mList.get(position).getMin_cash()), StringCompleteUtils.completeString(mList.get(position).getMax_cash())));
        }

        // Same rule for price: one value when min equals max, else a "min~max" range.
        if (mList.get(position).getMin_price().equals(mList.get(position).getMax_price())) {
            holder.tv_exhibit_goods_price.setText(StringCompleteUtils.completeString(mList.get(position).getMin_price()));
        } else {
            holder.tv_exhibit_goods_price.setText(MessageFormat.format("{0}~{1}", StringCompleteUtils.completeString(mList.get(position).getMin_price()), StringCompleteUtils.completeString(mList.get(position).getMax_price())));
        }


        int is_shelf = mList.get(position).getIs_shelf();
        if (is_shelf == 1) {
            holder.tv_exhibit_goods.setText("下架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
        } else {
            holder.tv_exhibit_goods.setText("上架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
        }
        holder.tv_exhibit_goods.setEnabled(true);
        holder.tv_exhibit_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until a rebind turns it back on, so repeated taps cannot
                // send a second request for the same row.
                holder.tv_exhibit_goods.setEnabled(false);
                // Sends goods_id, the requested new state (true to put on the shelf when is_shelf
                // is not 1, false to take it down when it is 1) and the row position, so the
                // caller can later refresh this row with a payload.
                if (mList.get(position).getIs_shelf() == 1) {
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(), false, position);
                } else {
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(), true, position);
                }
            }
        });
        // The detail screen receives goods_id as a String, isUserGoods false and the item's
        // act_catid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("goods_id", String.valueOf(mList.get(position).getGoods_id()));
                intent.putExtra("isUserGoods", false);
                intent.putExtra("act_catid", mList.get(position).getAct_catid());
                intent.setClass(mContext, ExhibitGoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so no row is ever read from a missing list.
        return mList != null && mList.size() != 0 ? mList.size() : 0;
    }

    /**
     * Stores the given list itself rather than a copy, then redraws every row.
     */
    public void setNewData(List<ExhibitTypeGoods.DEntity.GoodsEntity> data) {
        mList = data;
        notifyDataSetChanged();
    }
}
