/*
 * Shows a seller's exhibit goods as cards with a photo, name, stock, a styled price and a shelf
 * toggle button, and opens a detail screen when a card is tapped. setNewData swaps the row list
 * and rebinds everything. A tap on the toggle disables the button and sends the goods id, the
 * wanted shelf state and the row position to the listener. The button stays disabled until the row
 * is bound again. A bind with any non-empty payload redraws only the button from is_shelf and
 * enables it again.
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
import com.selvitec.live.holder.ExhibitGoodsHolder;
import com.selvitec.live.model.ExhibitTypeGoods;
import com.selvitec.live.newdata.ExhibitGoodsDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.other.ScreenUtils;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExhibitUserGoodsAdapter extends RecyclerView.Adapter<ExhibitGoodsHolder> {
    /**
     * Rows on screen. setNewData replaces this reference without copying, so later changes to the
     * passed list show up here.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mList = new ArrayList<>();
    /**
     * Receives the shelf toggle requests sent by the button click handler.
     */
    private SellerExhibitGoodsListener mListener;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public ExhibitUserGoodsAdapter(List<ExhibitTypeGoods.DEntity.GoodsEntity> data, SellerExhibitGoodsListener sellerExhibitGoodsListener, Context context) {
        mListener = sellerExhibitGoodsListener;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    @NonNull
    public ExhibitGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_exhibit_goods, and viewType is not read.
        return new ExhibitGoodsHolder(mLayoutInflater.inflate(R.layout.item_exhibit_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitGoodsHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            int is_shelf = mList.get(position).getIs_shelf();
            if (is_shelf==1){
                holder.tv_exhibit_goods.setText("下架");
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
            }else {
                holder.tv_exhibit_goods.setText("上架");
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // Re-enables the button that the click handler disabled.
            holder.tv_exhibit_goods.setEnabled(true);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ExhibitGoodsHolder holder, int pos) {
        // Uses the holder's current adapter position rather than pos. Both click handlers capture
        // this value and read mList with it when tapped.
        final int position = holder.getAdapterPosition();
        int width = ScreenUtils.getScreenW(mContext);
        //图片高度按屏幕宽度的一半计算
        ViewGroup.LayoutParams layoutParams = holder.rl_photo.getLayoutParams();
        // Example: a 1080 px screen at density 3 gives 20 dp = 60 px and 5 dp = 15 px, so (1080 -
        // 60) / 2 - 15 = 495 px.
        layoutParams.height = ((width - ScreenUtils.dp2px(mContext, 20)) / 2) - ScreenUtils.dp2px(mContext, 5);
        holder.rl_photo.setLayoutParams(layoutParams);
        holder.iv_shop_photo.setImageURI(mList.get(position).getGoods_img());
        holder.tv_exhibit_goods_name.setText(mList.get(position).getGoods_name());
        holder.tv_goods_num.setText(MessageFormat.format("库存：{0}", mList.get(position).getGoods_stock()));
        holder.tv_profit_goods.setVisibility(View.GONE);
        // The text must keep a '.' after the ￥ sign, since setGoodsPrice splits the sizes there.
        setGoodsPrice(holder.tv_exhibit_goods_price, "￥" + StringCompleteUtils.completeString(mList.get(position).getGoods_price()));
        // Enabled here because a recycled holder may still carry the disabled state from an
        // earlier click.
        holder.tv_exhibit_goods.setEnabled(true);
        // An is_shelf of 1 shows the 下架 label on the down background. Any other value shows 上架 on
        // the up background.
        if (mList.get(position).getIs_shelf()==1){
            holder.tv_exhibit_goods.setText("下架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
        }else {
            holder.tv_exhibit_goods.setText("上架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
        }
        // Only the first click in each 2-second window goes through. The request asks for the
        // opposite of the current state: false when is_shelf is 1, true otherwise.
        RxView.clicks(holder.tv_exhibit_goods).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                holder.tv_exhibit_goods.setEnabled(false);
                if (mList.get(position).getIs_shelf()==1){
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(),false,position);
                }else {
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(),true,position);
                }
            }
        });
        // Passes goods_id as a String, isUserGoods as true and act_catid to
        // ExhibitGoodsDetailActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", String.valueOf(mList.get(position).getGoods_id()));
                    intent.putExtra("isUserGoods",true);
                    intent.putExtra("act_catid",mList.get(position).getAct_catid());
                    intent.setClass(mContext, ExhibitGoodsDetailActivity.class);
                    mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return mList != null && mList.size() != 0 ? mList.size() : 0;
    }

    public void setNewData(List<ExhibitTypeGoods.DEntity.GoodsEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Sizes three parts: index 0 (the currency sign) at 11 sp, the text up to the first '.' at 16
     * sp, and the text from the '.' to the end at 12 sp. Example: in "￥12.50" the '.' is at 3, so
     * "12" is 16 sp and ".50" is 12 sp. The text must contain a '.' after index 0, otherwise
     * indexOf gives -1 and the span range is invalid.
     */
    private void setGoodsPrice(TextView tvPrice, String goodsPrice) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(goodsPrice);
        ssb.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(16, true), 1, goodsPrice.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), goodsPrice.indexOf("."), goodsPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ssb);
    }

    /**
     * Uses two sizes only: the sign at 11 sp and everything after it at 14 sp, so the text needs
     * no '.'.
     */
    private void setGoodsPrice2(TextView tvPrice, String goodsPrice) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(goodsPrice);
        ssb.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(14, true), 1, goodsPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ssb);
    }
}
