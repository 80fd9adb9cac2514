/*
 * Binds supplier goods rows in a RecyclerView. Each row shows an image, a name, a profit figure or
 * range, a price figure or range, and a shelf toggle button. Rows come from the list passed to
 * setNewData, which redraws everything. A tap on the toggle disables it and reports the goods id,
 * the wanted shelf state and the row position to the listener. A later bind with a payload redraws
 * and re-enables only that button. Tapping elsewhere on the row opens the goods detail screen with
 * isUserGoods false.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.Listener.SellerExhibitGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.SingleExhibitGoodsHolder;
import com.selvitec.live.model.ExhibitTypeGoods;
import com.selvitec.live.newdata.ExhibitGoodsDetailActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SingleExhibitSupplierGoodsAdapter extends RecyclerView.Adapter<SingleExhibitGoodsHolder> {
    private LayoutInflater mLayoutInflater;
    private SellerExhibitGoodsListener mListener;
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mList;
    private Context mContext;

    /**
     * The list starts empty whatever data is passed, so rows appear only after setNewData; the
     * context serves inflation, resources and starting the detail screen.
     */
    public SingleExhibitSupplierGoodsAdapter(List<ExhibitTypeGoods.DEntity.GoodsEntity> data,
                                             SellerExhibitGoodsListener listener, Context context) {
        mList = new ArrayList<>();
        mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @NonNull
    @Override
    public SingleExhibitGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleExhibitGoodsHolder(
                mLayoutInflater.inflate(R.layout.item_single_exhibit_supplier_goods, parent, false));
    }

    /**
     * An empty payload list falls back to the full bind; otherwise only the shelf button is
     * redrawn from is_shelf and re-enabled, leaving image and texts untouched.
     */
    @Override
    public void onBindViewHolder(@NonNull SingleExhibitGoodsHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int is_shelf = mList.get(position).getIs_shelf();
            // An is_shelf of 1 shows 下架 (take down) on the down background; any other value, 0
            // included, shows 上架 (put up).
            if (is_shelf == 1) {
                holder.tv_exhibit_goods.setText("下架");
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
            } else {
                holder.tv_exhibit_goods.setText("上架");
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            holder.tv_exhibit_goods.setEnabled(true);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull SingleExhibitGoodsHolder holder, int pos) {
        // The holder's current adapter position is used instead of pos, and the click handlers
        // below capture it, so they act on the row as it stood at bind time.
        final int position = holder.getAdapterPosition();
        holder.iv_shop_photo.setImageURI(mList.get(position).getGoods_img());
        holder.tv_exhibit_goods_name.setText(mList.get(position).getGoods_name());
        holder.tv_profit_goods.setVisibility(View.VISIBLE);
        // Equal min and max cash give one figure after 赚￥; otherwise both completed values are
        // joined by ~, so min 5 and max 8 become a range.
        if (mList.get(position).getMin_cash().equals(mList.get(position).getMax_cash())) {
            holder.tv_profit_goods.setText(MessageFormat.format("赚￥{0}",
                    StringCompleteUtils.completeString(mList.get(position).getMin_cash())));
        } else {
            holder.tv_profit_goods.setText(MessageFormat.format("赚￥{0}~{1}",
                    StringCompleteUtils.completeString(mList.get(position).getMin_cash()),
                    StringCompleteUtils.completeString(mList.get(position).getMax_cash())));
        }
        // The price follows the same single-or-range rule, without the currency prefix.
        if (mList.get(position).getMin_price().equals(mList.get(position).getMax_price())) {
            holder.tv_exhibit_goods_price.setText(StringCompleteUtils.completeString(mList.get(position).getMin_price()));
        } else {
            holder.tv_exhibit_goods_price.setText(MessageFormat.format("{0}~{1}",
                    StringCompleteUtils.completeString( mList.get(position).getMin_price()),
                    StringCompleteUtils.completeString(mList.get(position).getMax_price())));

        }
        // A recycled holder may hold a button disabled by an earlier tap, so every full bind
        // enables it before choosing the label.
        holder.tv_exhibit_goods.setEnabled(true);
        if (mList.get(position).getIs_shelf() == 1) {
            holder.tv_exhibit_goods.setText("下架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
        } else {
            holder.tv_exhibit_goods.setText("上架");
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Disabling first blocks repeat taps until the row is rebound; the flag is true when the
        // item is not on shelf (a put-up request) and false when is_shelf is 1 (take down).
        holder.tv_exhibit_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tv_exhibit_goods.setEnabled(false);
                if (mList.get(position).getIs_shelf() == 1) {
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(),false,position);
                } else {
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(),true,position);
                }
            }
        });
        // goods_id goes out as a string, and isUserGoods false tells the detail screen this came
        // from the supplier list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("goods_id",String.valueOf(mList.get(position).getGoods_id()));
                intent.putExtra("act_catid",mList.get(position).getAct_catid());
                intent.putExtra("isUserGoods",false);
                intent.setClass(mContext, ExhibitGoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setNewData is
        // called.
        return mList == null || mList.size() == 0?0:mList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows; later edits to that list
     * show only after another notify.
     */
    public void setNewData(List<ExhibitTypeGoods.DEntity.GoodsEntity> data){
        mList=data;
        notifyDataSetChanged();
    }
    /**
     * 设置商品价格字体大小
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        AbsoluteSizeSpan ds = new AbsoluteSizeSpan(12, true);
        ssb.setSpan(ds, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ds = new AbsoluteSizeSpan(17, true);
        ssb.setSpan(ds, 1, price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ds = new AbsoluteSizeSpan(12, true);
        ssb.setSpan(ds, price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ssb);
    }
}
