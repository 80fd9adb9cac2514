/*
 * Feeds the horizontal goods strip inside a replay row: one cell per goods item, plus a trailing
 * "more" cell when there are ten or more goods. getItemCount decides whether that extra cell
 * exists, getItemViewType marks positions past the list end as type 1, and onCreateViewHolder
 * inflates the matching layout. Goods cells open the goods detail screen through ARouter and flag
 * discount goods. The "more" cell opens the session's playback using the replay id, URL, share
 * value and number stored at construction.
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
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selvitec.live.R;
import com.selvitec.live.holder.DirectBackGoodsHolder;
import com.selvitec.live.holder.DirectBackGoodsMoreHolder;
import com.selvitec.live.model.SelectShopDirectModel;
import com.live.shoplib.other.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SelectShopDirectGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Goods of one session; the adapter reads this list but never changes it.
     */
    private List<SelectShopDirectModel.DirectBackDEntity.DirectBackVideoInfoDEntity.DirectBackGoodsDEntity> mList;
    private String anchor_live_log_id;
    private String anchor_live_log_playback_url;
    private String share;
    private String anchor_live_log_number;

    public SelectShopDirectGoodsAdapter(Context context, List<SelectShopDirectModel
            .DirectBackDEntity
            .DirectBackVideoInfoDEntity
            .DirectBackGoodsDEntity> list, String anchor_live_log_id, String anchor_live_log_playback_url, String share, String anchor_live_log_number) {
        this.anchor_live_log_id = anchor_live_log_id;
        this.anchor_live_log_number = anchor_live_log_number;
        this.anchor_live_log_playback_url = anchor_live_log_playback_url;
        this.share = share;
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 gets a goods cell; any other type gets the "more" cell.
        return viewType == 0 ? new DirectBackGoodsHolder(mLayoutInflater.inflate(R.layout.item_direct_back_goods, parent, false)) :
                new DirectBackGoodsMoreHolder(mLayoutInflater.inflate(R.layout.layout_more_direct_goods, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Final copy of the position for the click consumer below, which reads the list when the
        // click happens.
        final int index = position;
        if (holder instanceof DirectBackGoodsHolder) {
            DirectBackGoodsHolder directBackGoodsHolder = (DirectBackGoodsHolder) holder;
            //折扣商品的图标
            directBackGoodsHolder.iv_direct_discount_photo.setImageURI(Uri.parse("res:///" + R.drawable.img_discount_goods));
            if (mList.get(position).getAct_catid().equals("1")) {
                directBackGoodsHolder.iv_direct_discount_photo.setVisibility(View.VISIBLE);
            } else {
                directBackGoodsHolder.iv_direct_discount_photo.setVisibility(View.GONE);
            }
            // throttleFirst passes the first click and drops further clicks for one second, so a
            // quick double tap opens one detail screen, not two.
            RxView.clicks(directBackGoodsHolder.itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Discount goods get isDiscount=true in the route; others carry only
                            // goods_id.
                            if (mList.get(index).getAct_catid().equals("1")) {
                                ARouter.getInstance().build("/app/GoodsDetailActivity")
                                        .withBoolean("isDiscount", true)
                                        .withString("goods_id", mList.get(index).getGoods_id())
                                        .navigation();
                            } else {
                                ARouter.getInstance().build("/app/GoodsDetailActivity")
                                        .withString("goods_id", mList.get(index).getGoods_id())
                                        .navigation();
                            }
                        }
                    });
            getDraweeController(directBackGoodsHolder.iv_direct_goods_photo, mList.get(position).getGoods_img());
            directBackGoodsHolder.tv_direct_goods_name.setText(mList.get(position).getGoods_name());
            directBackGoodsHolder.tv_direct_goods_price.setText(mList.get(position).getGoods_price());
            //根据商品的售卖状态显示
            switch (mList.get(position).getGoods_state()) {
                case "0":
                    directBackGoodsHolder.tv_direct_goods_status.setVisibility(View.VISIBLE);
                    directBackGoodsHolder.tv_direct_goods_status.setText("已售罄");
                    break;
                case "1":
                    directBackGoodsHolder.tv_direct_goods_status.setVisibility(View.GONE);
                    break;
                case "2":
                    directBackGoodsHolder.tv_direct_goods_status.setVisibility(View.VISIBLE);
                    directBackGoodsHolder.tv_direct_goods_status.setText("已售罄");
                    break;
            }
        }
        // Only the position equal to the list size reaches here, since getItemViewType returns 1
        // only for positions at or past the list end.
        if (holder instanceof DirectBackGoodsMoreHolder) {
            DirectBackGoodsMoreHolder directBackGoodsMoreHolder = (DirectBackGoodsMoreHolder) holder;
            directBackGoodsMoreHolder.ll_more_direct_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the playback of the whole session, not of one goods item.
                    ShopActFacade.openNewPlayBack(anchor_live_log_id, anchor_live_log_playback_url, share, anchor_live_log_number);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null or empty list gives 0; 5 goods give 5 cells; 10 goods give 11, the
        // eleventh being the "more" cell; 12 goods give 13.
        return mList == null ? 0 : mList.size() == 0 ? 0 : mList.size() >= 10 ? mList.size() + 1 : mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size, which exists only when getItemCount adds the extra
        // cell, is type 1.
        return position < mList.size() ? 0 : 1;
    }


    /**
     * Uses the same resizing scheme as the replay cover, but as a 97 by 97 dp square for the goods
     * thumbnail; the old controller is handed over for reuse.
     */
    private void getDraweeController(SimpleDraweeView draweeView, String url) {
        Uri uri = Uri.parse(url);
        int dpWidth = ScreenUtils.dp2px(mContext, 97);
        int dpHeight = ScreenUtils.dp2px(mContext, 97);
        ImageRequest request;
        request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(dpWidth, dpHeight))
                .build();

        DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        draweeView.setController(controller1);
    }

}
