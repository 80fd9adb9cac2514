/*
 * Shows goods search results as RecyclerView rows, each with image, price, name, thumb count and a
 * discount badge. setNewData swaps in the whole list and triggers a full rebind. Tapping the thumb
 * icon hands the goods id, position and the desired new thumb state to the
 * StoreGoodsThumbListener. A payload rebind then repaints only the thumb count and icon. Tapping
 * the row opens GoodsDetailActivity for that goods.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.adapter.StoreGoodsHolder;
import com.live.shoplib.bean.SearchShopGoodsModel;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.frag.StoreGoodsThumbListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchShopGoodsAdapter extends RecyclerView.Adapter<StoreGoodsHolder> {
    private StoreGoodsThumbListener mListener;
    /**
     * Starts empty, so no rows show until setNewData supplies a list; the constructor's data
     * argument is not stored.
     */
    private List<SearchShopGoodsModel.DEntity.SearchShopGoodsDEntity> mData =new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public SearchShopGoodsAdapter(List<SearchShopGoodsModel.DEntity.SearchShopGoodsDEntity> data, Context context,StoreGoodsThumbListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mListener =listener;
    }

    @Override
    public StoreGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreGoodsHolder(mLayoutInflater.inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreGoodsHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.tv_store_goods_thumb_num.setText(String.valueOf(mData.get(position).getGoods_fabulous()));
            // An is_fabulous value of 1 means already thumbed: selected icon and red count; any
            // other value gets the normal icon and black count.
            if (mData.get(position).getIs_fabulous()==1){
                holder.iv_store_goods_thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_dierct_thumb_select));
                holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.color_red16));
            } else {
                holder.iv_store_goods_thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_direct_thumb_normal));
                holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.comm_text_address_black));
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(StoreGoodsHolder holder, int position) {
        // Captured once per bind and reused by both click handlers below, so each handler reads
        // the row it was bound to.
        final int adapterPosition = holder.getAdapterPosition();
        FrescoImageView mIvIco=holder.mIvIco;
        int width = ScreenUtils.getScreenW(mContext);
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mIvIco.getLayoutParams();
        // Image height is half of the screen width less twice 3dp; e.g. at 1080px wide and 3dp =
        // 9px, (1080 - 18) / 2 = 531px.
        ll.height = (width - ScreenUtils.dp2px(mContext, 3) * 2) / 2;
        mIvIco.setLayoutParams(ll);
        mIvIco.setImageURI(Uri.parse(HnUrl.setImageUrl(mData.get(position).getGoods_img())));
        holder.mTvMoney.setText(StringCompleteUtils.completeString(mData.get(position).getGoods_price()));
        holder.mTvName.setText(mData.get(position).getGoods_name());
        holder.tv_store_goods_thumb_num.setText(mData.get(adapterPosition).getGoods_fabulous());
        if (mData.get(position).getIs_fabulous()==1){
            holder.iv_store_goods_thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_dierct_thumb_select));
            holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.color_red16));
        } else {
            holder.iv_store_goods_thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_direct_thumb_normal));
            holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.comm_text_address_black));
        }
        // An act_catid of "1" marks a discount goods; the same test decides the isDiscount extra
        // on row click.
        if (mData.get(position).getAct_catid().equals("1")){
            holder.iv_is_discount_goods.setVisibility(View.VISIBLE);
        } else {
            holder.iv_is_discount_goods.setVisibility(View.GONE);
        }
        holder.iv_store_goods_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the opposite of the current state: already thumbed sends false to
                // remove it, otherwise true to add it.
                if (mData.get(adapterPosition).getIs_fabulous()==1){
                    mListener.setDirectBackThumb(mData.get(adapterPosition).getGoods_id(),adapterPosition,false);
                } else {
                    mListener.setDirectBackThumb(mData.get(adapterPosition).getGoods_id(),adapterPosition,true);
                }
            }
        });

        //商品点击
        RxView.clicks(holder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent =new Intent();
                        intent.putExtra("goods_id",mData.get(adapterPosition).getGoods_id());
                        if (mData.get(adapterPosition).getAct_catid().equals("1")){
                            //折扣商品
                            intent.putExtra("isDiscount",true);
                        }
                        intent.setClass(mContext,GoodsDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setNewData(List<SearchShopGoodsModel.DEntity.SearchShopGoodsDEntity> data) {
        // Keeps the caller's list reference rather than a copy, and redraws every row.
        mData=data;
        notifyDataSetChanged();
    }
}
