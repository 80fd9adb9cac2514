/*
 * Shows a seller's goods as cards with an image, a name, the stock, a price drawn in three font
 * sizes and a shelf toggle button. The list starts empty and is filled by setNewData. Tapping the
 * toggle disables it and asks SellerExhibitGoodsListener to flip that goods item's shelf state. A
 * later notify that carries a payload rebinds only the toggle from the current is_shelf and
 * enables it again. Tapping anywhere else on the card opens ExhibitGoodsDetailActivity for that
 * goods id.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ExhibitGoodsAdapter extends RecyclerView.Adapter<ExhibitGoodsHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setNewData supplies a list.
     */
    private List<ExhibitTypeGoods.DEntity.GoodsEntity> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private SellerExhibitGoodsListener mListener;

    public ExhibitGoodsAdapter(List<ExhibitTypeGoods.DEntity.GoodsEntity> data, SellerExhibitGoodsListener listener, Context context) {
        this.mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @NonNull
    @Override
    public ExhibitGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExhibitGoodsHolder(mLayoutInflater.inflate(R.layout.item_exhibit_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExhibitGoodsHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload means a full rebind. Any non-empty payload, whatever it contains,
        // refreshes only the toggle button.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int is_shelf = mList.get(position).getIs_shelf();
            // An is_shelf of 1 means the item is on the shelf, so the button offers "下架" (take
            // down). Any other value offers "上架" (put up).
            if (is_shelf == 1) {
                holder.tv_exhibit_goods.setText("下架");
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
            } else {
                holder.tv_exhibit_goods.setText("上架");
                holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
                holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // Re-enables the button that the click handler disabled, so it can be tapped again
            // once the new state is shown.
            holder.tv_exhibit_goods.setEnabled(true);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final ExhibitGoodsHolder holder, final int pos) {
        // The adapter position is read once at bind time and captured by both click handlers
        // below.
        final int position = holder.getAdapterPosition();
        int width = ScreenUtils.getScreenW(mContext);
        ViewGroup.LayoutParams layoutParams = holder.rl_photo.getLayoutParams();
        // Height is half the screen width less 20dp, minus 5dp. For example, with a 1080px screen
        // where dp2px gives 60 for 20dp and 15 for 5dp, the height is (1080 - 60) / 2 - 15 = 495.
        layoutParams.height = (width - ScreenUtils.dp2px(mContext, 20)) / 2 - ScreenUtils.dp2px(mContext, 5);
        holder.rl_photo.setLayoutParams(layoutParams);
        holder.iv_shop_photo.setImageURI(mList.get(position).getGoods_img());
        holder.tv_exhibit_goods_name.setText(mList.get(position).getGoods_name());
        holder.tv_goods_num.setText(MessageFormat.format("库存：{0}", mList.get(position).getGoods_stock()));
        holder.tv_profit_goods.setVisibility(View.GONE);
        // setGoodsPrice needs a "." somewhere after the currency sign, because it splits its spans
        // at the first dot.
        setGoodsPrice(holder.tv_exhibit_goods_price, "￥" + StringCompleteUtils.completeString(mList.get(position).getGoods_price()));
        // A recycled holder may still be disabled from an earlier tap, so every full bind enables
        // the button first.
        holder.tv_exhibit_goods.setEnabled(true);
        if (mList.get(position).getIs_shelf() == 1) {
            holder.tv_exhibit_goods.setText("下架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_down_goods));
        } else {
            holder.tv_exhibit_goods.setText("上架");
            holder.tv_exhibit_goods.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_exhibit_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_single_up_goods));
        }
        // throttleFirst lets through the first tap and drops any further taps within the next two
        // seconds.
        RxView.clicks(holder.tv_exhibit_goods).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                holder.tv_exhibit_goods.setEnabled(false);
                // Sends false (take down) when the item is on the shelf and true (put up)
                // otherwise, together with the position so the caller can refresh that item.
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
                // goods_id is sent as a String, and isUserGoods is always true from this adapter.
                intent.putExtra("goods_id", String.valueOf(mList.get(position).getGoods_id()));
                intent.putExtra("isUserGoods", true);
                intent.putExtra("act_catid", mList.get(position).getAct_catid());
                intent.setClass(mContext, ExhibitGoodsDetailActivity.class);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, since setNewData can store null.
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Keeps the passed list by reference and redraws every row.
     */
    public void setNewData(List<ExhibitTypeGoods.DEntity.GoodsEntity> data) {
        mList = data;
        notifyDataSetChanged();
    }


    /**
     * For "￥12.50", the sign gets 11sp, "12" gets 16sp and ".50" gets 12sp. Without a dot, indexOf
     * returns -1 and the span ranges are invalid.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        builder.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(16, true), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    /**
     * Draws the currency sign at 11sp and the rest of the string at 14sp, with no special handling
     * of a decimal point.
     */
    private void setGoodsPrice2(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        builder.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14, true), 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }
}
