/*
 * Shows store goods as two-column cards. Each card has a square image sized from the screen width,
 * a discount badge, a sized price, a name and a thumbs-up count. setNewData supplies the list;
 * until then mData is null and no rows show. A row tap opens the detail route through ARouter, and
 * taps are throttled to one per 2 seconds. A thumb tap reports the goods id, position and wanted
 * like state to the listener, at most once a second. A payload bind then refreshes only the thumb
 * icon, count and color.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.adapter.StoreGoodsHolder;
import com.live.shoplib.bean.GoodsListModel;
import com.live.shoplib.other.ScreenUtils;
import com.live.shoplib.ui.frag.StoreGoodsThumbListener;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StoreGoodsAdapter extends RecyclerView.Adapter<StoreGoodsHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<GoodsListModel.DEntity.GoodsDetailDEntity> mData;
    private StoreGoodsThumbListener mListener;

    /**
     * The data argument is not stored, so mData stays null until setNewData.
     */
    public StoreGoodsAdapter(List<GoodsListModel.DEntity.GoodsDetailDEntity> data, Context context,
                             StoreGoodsThumbListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mListener = listener;
    }

    @NonNull
    @Override
    public StoreGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sets the card height once per created holder, so every recycled card keeps it.
        View view=mLayoutInflater.inflate(R.layout.item_shop_module_goods, parent,false);
        CardView cv_goods_shop=view.findViewById(R.id.cv_goods_shop);
        ViewGroup.LayoutParams layoutParams = cv_goods_shop.getLayoutParams();
        // Card height is half the screen width after 20dp, less 5dp, plus 76dp for the text. With
        // a 1080px screen and dp2px giving 60, 15 and 228, that is (1080-60)/2-15+228 = 723px.
        layoutParams.height = (ScreenUtils.getScreenW(mContext)-ScreenUtils.dp2px(mContext,20)) / 2
                - ScreenUtils.dp2px(mContext, 5)+ScreenUtils.dp2px(mContext, 76);
        cv_goods_shop.setLayoutParams(layoutParams);
        return new StoreGoodsHolder(view);
    }

    /**
     * A non-empty payload redraws only the like count, icon and count color, skipping the image
     * reload; an empty one runs the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull StoreGoodsHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.tv_store_goods_thumb_num.setText(String.valueOf(mData.get(position).getGoods_fabulous()));
            // Fabulous 1 shows the selected thumb with the red count; any other value shows the
            // normal thumb and black count.
            if (mData.get(position).getFabulous() == 1) {   //点赞
                holder.iv_store_goods_thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_dierct_thumb_select));
                holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.color_red16));
            } else { //未点赞
                holder.iv_store_goods_thumb.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.img_direct_thumb_normal));
                holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.comm_text_address_black));
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull StoreGoodsHolder holder, int pos) {
        // All handlers below capture this position, so taps act on the item bound at that time.
        final int adapterPosition = holder.getAdapterPosition();
        FrescoImageView mIvIco=holder.mIvIco;
        int width=ScreenUtils.getScreenW(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvIco.getLayoutParams();
        // The image height equals the width share in getDraweeController, so images appear square;
        // in the 1080px example that is 495px.
        layoutParams.height=(width-ScreenUtils.dp2px(mContext,20))/2-ScreenUtils.dp2px(mContext, 5);
        mIvIco.setLayoutParams(layoutParams);
        // act_catid "1" marks a discount item and shows the badge; any other value hides it, which
        // a recycled holder needs.
        if (mData.get(adapterPosition).getAct_catid().equals("1")) {//act_catid=1 折扣商品
            holder.iv_is_discount_goods.setVisibility(View.VISIBLE);
        } else {
            holder.iv_is_discount_goods.setVisibility(View.GONE);
        }
        getDraweeController(mIvIco,mData.get(adapterPosition).getGoods_img());
        // The ￥ prefix gives setGoodsPrice its small first character; the completed price must
        // contain a '.'.
        setGoodsPrice(holder.mTvMoney,"￥"+StringCompleteUtils.completeString(mData.get(adapterPosition).getGoods_price()));
        holder.mTvName.setText(mData.get(adapterPosition).getGoods_name());
        holder.tv_store_goods_thumb_num.setText(String.valueOf(mData.get(adapterPosition).getGoods_fabulous()));
        if (mData.get(adapterPosition).getFabulous() == 1) {   //点赞
            holder.iv_store_goods_thumb.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_dierct_thumb_select));
            holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.color_red16));
        } else { //未点赞
            holder.iv_store_goods_thumb.setImageDrawable(
                    mContext.getResources().getDrawable(R.drawable.img_direct_thumb_normal));
            holder.tv_store_goods_thumb_num.setTextColor(mContext.getResources().getColor(R.color.comm_text_address_black));
        }
        // Only the first tap in any 2-second window navigates. Each bind replaces the item's click
        // listener without disposing the old subscription, hence the CheckResult suppression.
        RxView.clicks(holder.itemView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mData.get(adapterPosition).getAct_catid().equals("1")) {//act_catid=1 折扣商品
                            // Discount items also pass isDiscount true; other items send only
                            // goods_id to the same route.
                            ARouter.getInstance()
                                    .build("/app/GoodsDetailActivity")
                                    .withBoolean("isDiscount", true)
                                    .withString("goods_id", mData.get(adapterPosition).getGoods_id())
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/app/GoodsDetailActivity")
                                    .withString("goods_id", mData.get(adapterPosition).getGoods_id())
                                    .navigation();
                        }

                    }
                });
        // A shorter 1-second throttle limits like requests from quick repeated taps.
        RxView.clicks(holder.iv_store_goods_thumb)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Sends false to remove an existing like (fabulous 1) and true to add one;
                        // the displayed state changes only after a later rebind.
                        if (mData.get(adapterPosition).getFabulous() == 1) {
                            //取消点赞
                            mListener.setDirectBackThumb(mData.get(adapterPosition).getGoods_id(), adapterPosition,false);
                        } else {
                            //添加点赞
                            mListener.setDirectBackThumb(mData.get(adapterPosition).getGoods_id(), adapterPosition,true);
                        }
                    }
                });

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        return mData == null || mData.size() == 0?0:mData.size();
    }

    /**
     * Keeps the given list reference and redraws all rows; the list's later contents are read at
     * bind time.
     */
    public void setNewData(List<GoodsListModel.DEntity.GoodsDetailDEntity> data){
        mData=data;
        notifyDataSetChanged();
    }

    /**
     * 设置商品价格字体大小
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        // Three dp spans split at the first '.': for ￥8.00, '￥' is 12dp, '8' is 17dp and '.00' is
        // 12dp. A price without a '.' after index 1 gives a bad span end.
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        AbsoluteSizeSpan ds = new AbsoluteSizeSpan(12, true);
        ssb.setSpan(ds, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ds = new AbsoluteSizeSpan(17, true);
        ssb.setSpan(ds, 1, price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ds = new AbsoluteSizeSpan(12, true);
        ssb.setSpan(ds, price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ssb);
    }

    /**
     * Builds a Fresco request for the image, decoded at the card's square size.
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String url) {
        Uri uri = Uri.parse(url);
        int width = ScreenUtils.getScreenW(mContext);
        // Width and height use the same formula, so the decode target is square and matches the
        // view height set in onBindViewHolder.
        int targetWidth = (width-ScreenUtils.dp2px(mContext,20))/2
                - ScreenUtils.dp2px(mContext, 5);
        int targetHeight = (width-ScreenUtils.dp2px(mContext,20))/2
                - ScreenUtils.dp2px(mContext, 5);
        // Resize options let the pipeline decode to about the target size instead of full
        // resolution, saving memory in the grid.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(targetWidth, targetHeight))
                .build();
        // Passing the old controller lets Fresco reuse it when a recycled view gets a new image;
        // the listener here adds no behavior of its own.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>()) // 设置图片加载结果的监听器
                .build();
        simpleDraweeView.setController(controller);
    }
}
