/*
 * Fills a horizontal strip of goods cards for one replayed live session, shown inside a row of
 * DirectBackInfoAdapter. Each goods entry binds to a DirectBackGoodsHolder with a discount badge,
 * a resized image, the name, the price and a stock label, and tapping the card opens
 * GoodsDetailActivity with the goods id. When the list has ten or more entries, getItemCount adds
 * one trailing DirectBackGoodsMoreHolder tile. That tile's click calls
 * ShopActFacade.openNewPlayBack with the four playback values given to the constructor.
 * getItemViewType tells the two kinds apart by comparing the position with the list size.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvitec.live.R;
import com.selvitec.live.holder.DirectBackGoodsHolder;
import com.selvitec.live.holder.DirectBackGoodsMoreHolder;
import com.selvitec.live.model.DirectBackInfoModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.live.shoplib.other.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DirectBackGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity.DirectBackGoodsDEntity> mList;
    private LayoutInflater mLayoutInflater;

    /**
     * Playback values passed unchanged to ShopActFacade.openNewPlayBack from the trailing tile;
     * they belong to the session that owns these goods.
     */
    private String anchor_live_log_number;
    private String anchor_live_log_playback_url;
    private String share;
    private String anchor_live_log_id;

    public DirectBackGoodsAdapter(Context context, List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity.DirectBackGoodsDEntity> list, String anchor_live_log_id, String anchor_live_log_playback_url, String share, String anchor_live_log_number) {
        this.anchor_live_log_id = anchor_live_log_id;
        this.anchor_live_log_number = anchor_live_log_number;
        this.anchor_live_log_playback_url = anchor_live_log_playback_url;
        this.share = share;

        // The list is kept by reference, so later changes to it show up on the next bind.
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is what getItemViewType returns for positions inside the list; any other
        // type builds the trailing more tile.
        return viewType == 0 ?
                new DirectBackGoodsHolder(mLayoutInflater.inflate(R.layout.item_direct_back_goods, parent, false)) : new DirectBackGoodsMoreHolder(mLayoutInflater.inflate(R.layout.layout_more_direct_goods, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Copied into a final local so the click consumer can look up the same entry when it fires
        // later.
        final int index = position;
        if (holder instanceof DirectBackGoodsHolder) {
            DirectBackGoodsHolder goodsHolder = (DirectBackGoodsHolder) holder;
            // The badge image is set from a local drawable resource on every bind, and only its
            // visibility depends on the entry.
            goodsHolder.iv_direct_discount_photo.setImageURI(Uri.parse("res:///" + R.drawable.img_discount_goods));
            // Act_catid "1" marks a discount entry; the same check adds the isDiscount extra in
            // the click handler below.
            if (mList.get(position).getAct_catid().equals("1")) {
                goodsHolder.iv_direct_discount_photo.setVisibility(View.VISIBLE);
            } else {
                goodsHolder.iv_direct_discount_photo.setVisibility(View.GONE);
            }

            // throttleFirst keeps only the first tap in each one-second window, so a double tap
            // opens one detail screen.
            RxView.clicks(goodsHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", mList.get(index).getGoods_id());
                    if (mList.get(index).getAct_catid().equals("1")) {
                        intent.putExtra("isDiscount", true);
                    }
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
            getDraweeController(goodsHolder.iv_direct_goods_photo, mList.get(position).getGoods_img());
            goodsHolder.tv_direct_goods_name.setText(mList.get(position).getGoods_name());
            goodsHolder.tv_direct_goods_price.setText(mList.get(position).getGoods_price());
            // States "0" and "2" both show the sold-out text and "1" hides the label; any other
            // value leaves the label as the recycled holder last had it.
            switch (mList.get(position).getGoods_state()) {
                case "0":
                    goodsHolder.tv_direct_goods_status.setVisibility(View.VISIBLE);
                    goodsHolder.tv_direct_goods_status.setText("已售罄");
                    break;
                case "1":
                    goodsHolder.tv_direct_goods_status.setVisibility(View.GONE);
                    break;
                case "2":
                    goodsHolder.tv_direct_goods_status.setVisibility(View.VISIBLE);
                    goodsHolder.tv_direct_goods_status.setText("已售罄");
                    break;
            }
        }
        if (holder instanceof DirectBackGoodsMoreHolder) {
            DirectBackGoodsMoreHolder moreHolder = (DirectBackGoodsMoreHolder) holder;
            moreHolder.ll_more_direct_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens playback for the session this strip belongs to, not for any single
                    // goods entry.
                    ShopActFacade.openNewPlayBack(anchor_live_log_id, anchor_live_log_playback_url, share, anchor_live_log_number);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, and from ten entries on one extra row is added for
        // the more tile: 12 goods give 13 rows, while 9 goods give 9.
        return mList == null || mList.size() == 0 ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the extra row past the last entry gets type 1.
        return position < mList.size() ? 0 : 1;
    }


    /**
     * 为图片设置带缩放尺寸的DraweeController
     *
     * @param draweeView 需要加载图片的SimpleDraweeView
     * @param headString 图片来源的url
     */
    private void getDraweeController(SimpleDraweeView draweeView, String headString) {
        // Decodes the image scaled toward a 97 by 97 target from ScreenUtils.dp2px instead of at
        // full size; passing the old controller lets Fresco reuse it when the holder is recycled.
        Uri uri = Uri.parse(headString);
        int width = ScreenUtils.dp2px(mContext, 97);
        int height = ScreenUtils.dp2px(mContext, 97);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height)).build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(draweeView.getController()).setControllerListener(new BaseControllerListener<>()).build();
        draweeView.setController(mDraweeController);


    }
}
