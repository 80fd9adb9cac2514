/*
 * Fills a RecyclerView with exhibit goods cells. Each cell has a photo whose height is half the
 * screen width less margins, a name, a price and a shelf toggle button. isShowUserGoods selects
 * between a plain goods_price and a profit label plus a price or price range built from the
 * min/max fields. Rows come from setNewData. The shelf button reports the goods id, the wanted
 * shelf state and the position to SellerExhibitGoodsListener. A bind with payloads repaints only
 * that button, and tapping the cell opens ExhibitGoodsDetailActivity.
 */
package com.selvitec.live.adapter;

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
import com.live.shoplib.other.ScreenUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchExhibitGoodsAdapter extends RecyclerView.Adapter<ExhibitGoodsHolder> {

    private LayoutInflater mLayoutInflater;

    private SellerExhibitGoodsListener mListener;
    /**
     * Starts empty. setNewData replaces it with the caller's own list reference.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * True hides the profit label and prices from goods_price; false shows the profit label and
     * prices from min/max price.
     */
    private boolean isShowUserGoods;

    public SearchExhibitGoodsAdapter(List<ExhibitTypeGoods.DEntity.GoodsEntity> data, SellerExhibitGoodsListener listener,
                                     Context context, boolean isShowUserGoods) {

        mListener = listener;
        // Cached once so onCreateViewHolder can inflate item_exhibit_goods without looking it up
        // again.
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.isShowUserGoods = isShowUserGoods;

    }

    @NonNull
    @Override
    public ExhibitGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExhibitGoodsHolder(mLayoutInflater.inflate(R.layout.item_exhibit_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitGoodsHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind. Any payload, such as one passed with
        // notifyItemChanged(position, payload), only repaints the shelf button from the current
        // is_shelf.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // is_shelf 1 shows 下架 (take down) on the down background; any other value shows 上架
            // (put up).
            if (mList.get(position).getIs_shelf() == 1) {
                //下架
                holder.tv_exhibit_goods.setText("下架");
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
            } else {
                //上架
                holder.tv_exhibit_goods.setText("上架");
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull final ExhibitGoodsHolder holder, int pos) {
        // The click listeners below capture the position read from the holder at bind time, not
        // the pos argument.
        final int position = holder.getAdapterPosition();
        //改变商品ui的大小
        int screenW = ScreenUtils.getScreenW(mContext);
        ViewGroup.LayoutParams layoutParams = holder.rl_photo.getLayoutParams();
        // For example, a 1080px screen at density 3 gives 1080 - 60 = 1020, then / 2 = 510, then -
        // 18 = 492px photo height.
        screenW -= ScreenUtils.dp2px(mContext, 20);
        screenW /= 2;
        screenW -= ScreenUtils.dp2px(mContext, 6);

        layoutParams.height = screenW;
        holder.rl_photo.setLayoutParams(layoutParams);

        holder.iv_shop_photo.setImageURI(mList.get(position).getGoods_img());
        holder.tv_exhibit_goods_name.setText(mList.get(position).getGoods_name());

        if (isShowUserGoods) {
            holder.tv_profit_goods.setVisibility(View.GONE);
            setGoodsPrice(holder.tv_exhibit_goods_price, "￥" + StringCompleteUtils.completeString(mList.get(position).getGoods_price()));
        } else {
            holder.tv_profit_goods.setVisibility(View.VISIBLE);

            // Equal min and max cash show a single 赚￥x (earn) amount; otherwise a min~max range is
            // shown.
            if (mList.get(position).getMin_cash().equals(mList.get(position).getMax_cash())) {
                holder.tv_profit_goods.setText(MessageFormat.format("赚￥{0}", StringCompleteUtils.completeString(mList.get(position).getMin_cash())));
            } else {
                holder.tv_profit_goods.setText(MessageFormat.format("赚￥{0}~{1}", StringCompleteUtils.completeString(mList.get(position).getMin_cash()),
                        StringCompleteUtils.completeString(mList.get(position).getMax_cash())));
            }


            // A single price gets the three-size styling of setGoodsPrice; a range goes to
            // setGoodsPrice2.
            if (mList.get(position).getMin_price().equals(mList.get(position).getMax_price())) {
                setGoodsPrice(holder.tv_exhibit_goods_price, "￥" + StringCompleteUtils.completeString(mList.get(position).getMin_price()));
            } else {
                setGoodsPrice2(holder.tv_exhibit_goods_price, "￥" + StringCompleteUtils.completeString(mList.get(position).getMin_price())
                        + "~" + StringCompleteUtils.completeString(mList.get(position).getMax_price()));

            }
        }

        if (mList.get(position).getIs_shelf() == 1) {
            //下架
            holder.tv_exhibit_goods.setText("下架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
        } else {
            //上架
            holder.tv_exhibit_goods.setText("上架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
        }

        holder.tv_exhibit_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends false when the goods are currently shelved (is_shelf 1) and true
                // otherwise, plus the position so the caller can update that row.
                if (mList.get(position).getIs_shelf() == 1) {
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(), false, position);
                } else {
                    mListener.sellerExhibitGoods(mList.get(position).getGoods_id(), true, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The goods id is sent as a String; isUserGoods tells the detail screen which mode
                // the list was in.
                intent.putExtra("goods_id", String.valueOf(mList.get(position).getGoods_id()));
                intent.putExtra("act_catid", mList.get(position).getAct_catid());
                intent.putExtra("isUserGoods",isShowUserGoods);
                intent.setClass(mContext, ExhibitGoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }


    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setNewData(List<ExhibitTypeGoods.DEntity.GoodsEntity> data) {
        mList = data;
        notifyDataSetChanged();
    }


    /**
     * Styles a price such as "￥12.50": index 0 to 1 (the symbol) at 11dp, index 1 to the '.'
     * ("12") at 16dp, and from the '.' to the end (".50") at 12dp. The string must have a '.'
     * after the first character.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(11, true);

        AbsoluteSizeSpan integerSpan = new AbsoluteSizeSpan(16, true);
        AbsoluteSizeSpan decimalSpan = new AbsoluteSizeSpan(12, true);
        builder.setSpan(symbolSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        builder.setSpan(integerSpan, 1, price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(decimalSpan, price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }


    /**
     * Styles a range such as "￥10.00~20.00": the symbol at 11dp and everything after it at 14dp,
     * so no '.' lookup is needed.
     */
    private void setGoodsPrice2(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(11, true);

        AbsoluteSizeSpan rangeSpan = new AbsoluteSizeSpan(14, true);
        builder.setSpan(symbolSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        builder.setSpan(rangeSpan, 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

}
