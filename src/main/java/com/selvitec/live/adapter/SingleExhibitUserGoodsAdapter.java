/*
 * Binds the user's own goods rows in a RecyclerView. Each row shows an image, a name, the stock
 * count, a price with sized spans, and a shelf toggle. Profit text is hidden here. The toggle's
 * taps are throttled through RxBinding. Each accepted tap disables the button and reports the
 * goods id, wanted shelf state and position to the listener. A payload bind redraws and re-enables
 * just the toggle. A row tap opens the detail screen with isUserGoods true.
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
import com.selvitec.live.holder.SingleExhibitUserGoodsHolder;
import com.selvitec.live.model.ExhibitTypeGoods;
import com.selvitec.live.newdata.ExhibitGoodsDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SingleExhibitUserGoodsAdapter extends RecyclerView.Adapter<SingleExhibitUserGoodsHolder>  {
    private LayoutInflater mLayoutInflater;
    private SellerExhibitGoodsListener mListener;
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mList;
    private Context mContext;

    /**
     * The list starts empty regardless of data; setNewData supplies the rows shown.
     */
    public SingleExhibitUserGoodsAdapter(List<ExhibitTypeGoods.DEntity.GoodsEntity> data,
                                         SellerExhibitGoodsListener listener, Context context) {
        mList = new ArrayList<>();
        mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @NonNull
    @Override
    public SingleExhibitUserGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleExhibitUserGoodsHolder(
                mLayoutInflater.inflate(R.layout.item_single_exhibit_goods, parent, false));
    }

    /**
     * A non-empty payload redraws only the shelf button and re-enables it; an empty one runs the
     * full bind below.
     */
    @Override
    public void onBindViewHolder(@NonNull SingleExhibitUserGoodsHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int is_shelf = mList.get(position).getIs_shelf();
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
    public void onBindViewHolder(@NonNull SingleExhibitUserGoodsHolder holder, int pos) {
        // The clicks below capture this adapter position, so they refer to the row as it was at
        // bind time.
        final int position = holder.getAdapterPosition();
        holder.iv_shop_photo.setImageURI(mList.get(position).getGoods_img());
        holder.tv_exhibit_goods_name.setText(mList.get(position).getGoods_name());
        // Stock is shown after the 库存： label through MessageFormat.
        holder.tv_goods_num.setText(MessageFormat.format("库存：{0}", mList.get(position).getGoods_stock()));
        // Views are recycled, so the profit view is set to GONE on each bind.
        holder.tv_profit_goods.setVisibility(View.GONE);
        // The ￥ prefix puts the currency sign at index 0, which setGoodsPrice sizes as the small
        // first character.
        setGoodsPrice(holder.tv_exhibit_goods_price, "￥" + StringCompleteUtils.completeString((mList.get(position).getGoods_price())));
        // Re-enables a button that a tap on a recycled holder may have left disabled.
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
        // RxView.clicks sets the button's click listener, replacing the previous one on rebind.
        // throttleFirst passes the first tap and drops others within 2 seconds. The returned
        // Disposable is not kept, hence the CheckResult suppression.
        RxView.clicks(holder.tv_exhibit_goods)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The flag sent is true to put an off-shelf item up and false to take an
                        // is_shelf 1 item down; the button stays disabled until the row is
                        // rebound.
                        holder.tv_exhibit_goods.setEnabled(false);
                        if (mList.get(position).getIs_shelf() == 1) {
                            mListener.sellerExhibitGoods(mList.get(position).getGoods_id(),false,position);
                        } else {
                            mListener.sellerExhibitGoods(mList.get(position).getGoods_id(),true,position);
                        }
                    }
                });
        // isUserGoods true marks the user's list for the detail screen; goods_id is sent as a
        // string.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("goods_id",String.valueOf(mList.get(position).getGoods_id()));
                intent.putExtra("act_catid",mList.get(position).getAct_catid());
                intent.putExtra("isUserGoods",true);
                intent.setClass(mContext, ExhibitGoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null || mList.size() == 0?0:mList.size();
    }

    /**
     * Stores the passed list reference without copying and redraws every row.
     */
    public void setNewData(List<ExhibitTypeGoods.DEntity.GoodsEntity> data){
        mList=data;
        notifyDataSetChanged();
    }

    /**
     * 设置商品价格字体大小
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        // Splits the text into three dp-sized spans, with price's first '.' as the split point;
        // price must contain a '.' after index 1. For ￥12.50: index 0 ('￥') is 12dp, 1..3 ('12')
        // is 17dp, and 3..6 ('.50') is 12dp.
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
