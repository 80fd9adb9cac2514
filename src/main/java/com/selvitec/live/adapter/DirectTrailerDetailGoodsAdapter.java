/*
 * Fills the horizontal goods strip inside a trailer card, one row per goods entry in the list
 * passed to the constructor. Each row shows the goods image, name and price, plus a discount badge
 * when the entry's act_catid is "1". Tapping a row routes to the goods detail screen through
 * ARouter, adding a discount flag for those same entries.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvitec.live.R;
import com.selvitec.live.holder.DirectBackGoodsHolder;
import com.selvitec.live.model.DirectTrailerDetailModel;
import com.live.shoplib.other.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DirectTrailerDetailGoodsAdapter extends RecyclerView.Adapter<DirectBackGoodsHolder> {
    /**
     * The list is kept as passed in; later changes to it by the caller show up on the next bind.
     */
    private List<DirectTrailerDetailModel.DBean.DirectTrailerDetailGoods> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public DirectTrailerDetailGoodsAdapter(Context context, List<DirectTrailerDetailModel.DBean.DirectTrailerDetailGoods> list) {
        this.mList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DirectBackGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DirectBackGoodsHolder(mLayoutInflater.inflate(R.layout.item_direct_back_goods, parent, false));
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(@NonNull DirectBackGoodsHolder directBackGoodsHolder, final int position) {
        Uri uri = Uri.parse("res:///" + R.drawable.img_discount_goods);
        directBackGoodsHolder.iv_direct_discount_photo.setImageURI(uri);
        // Only act_catid exactly "1" shows the badge; the same test picks the navigation branch
        // below.
        if (mList.get(position).getAct_catid().equals("1")) {
            directBackGoodsHolder.iv_direct_discount_photo.setVisibility(View.VISIBLE);
        } else {
            directBackGoodsHolder.iv_direct_discount_photo.setVisibility(View.GONE);
        }


        // Only the first tap in each one-second window is acted on. The position captured at bind
        // time picks the entry whose goods_id is sent.
        RxView.clicks(directBackGoodsHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mList.get(position).getAct_catid().equals("1")) {
                            // For discounted entries the detail screen also gets isDiscount set to
                            // true; other entries get only goods_id.
                            ARouter.getInstance()
                                    .build("/app/GoodsDetailActivity")
                                    .withBoolean("isDiscount", true)
                                    .withString("goods_id", mList.get(position).getGoods_id())
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/app/GoodsDetailActivity")
                                    .withString("goods_id", mList.get(position).getGoods_id())
                                    .navigation();
                        }


                    }
                });
        getDraweeController(directBackGoodsHolder.iv_direct_goods_photo, mList.get(position).getGoods_img());
        directBackGoodsHolder.tv_direct_goods_name.setText(mList.get(position).getGoods_name());
        directBackGoodsHolder.tv_direct_goods_price.setText(mList.get(position).getGoods_price());
        // The status label is hidden for every row.
        directBackGoodsHolder.tv_direct_goods_status.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows, so onBindViewHolder never reads a null list.
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    /**
     * Same loading path as the trailer card cover, but decoded at a 97 dp square to match the
     * goods thumbnail.
     */
    private void getDraweeController(SimpleDraweeView av, String url) {
        Uri uri = Uri.parse(url);
        int width = ScreenUtils.dp2px(mContext, 97f);
        int height = ScreenUtils.dp2px(mContext, 97f);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(av.getController())
                .setControllerListener(new BaseControllerListener<>())
                .build();
        av.setController(controller);

    }
}
