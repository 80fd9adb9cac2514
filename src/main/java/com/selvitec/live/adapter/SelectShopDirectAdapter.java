/*
 * Lists past live purchase sessions for replay, each row showing cover, title, start time, like
 * count and view count, plus a horizontal strip of that session's goods. The strip is a nested
 * RecyclerView that gets a new SelectShopDirectGoodsAdapter on each bind. That adapter receives
 * the session's goods along with the replay id, URL, share value and number its trailing "more"
 * cell needs. Taps on the edit button and the cover go to the adapter's item-child click listener.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.SelectShopDirectModel;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

//卖家采购会的回播采购会的adapter
public class SelectShopDirectAdapter extends BaseQuickAdapter<SelectShopDirectModel.DirectBackDEntity.DirectBackVideoInfoDEntity, BaseViewHolder> {
    public SelectShopDirectAdapter(@Nullable List<SelectShopDirectModel.DirectBackDEntity.DirectBackVideoInfoDEntity> data) {
        super(R.layout.item_direct_back_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectShopDirectModel.DirectBackDEntity.DirectBackVideoInfoDEntity item) {
        //采购会封面
        FrescoImageView iv_anchor_live_img = helper.getView(R.id.iv_anchor_live_img);
        // Loads the cover through a resized Fresco request instead of a plain setImageURI, keeping
        // the decoded bitmap close to its on-screen size.
        getDraweeController(iv_anchor_live_img, item.getAnchor_live_img());
        //采购会标题
        helper.setText(R.id.tv_anchor_live_title, item.getAnchor_live_title());
        //开始时间
        helper.setText(R.id.tv_direct_back_time, item.getAnchor_live_log_create_time());
        //点赞个数
        helper.setText(R.id.tv_anchor_live_like_total, item.getAnchor_live_like_total() + "个赞");
        //浏览人数
        helper.setText(R.id.tv_direct_look_num_close, HnUtils.setNoPointW(item.getPlay_num()) + "观看");
        //编辑采购会
        helper.addOnClickListener(R.id.tv_add_direct);
        // Both the edit button and the cover image are reported as child clicks, so the listener
        // must tell them apart by view id.
        helper.addOnClickListener(R.id.iv_anchor_live_img);
        //采购会的商品列表
        RecyclerView mRvDirectBackGoods = helper.getView(R.id.rv_direct_back_goods);
        //没有商品时显示的提示
        TextView tv_direct_no_goods = helper.getView(R.id.tv_direct_no_goods);
        // An empty goods list shows the hint and hides the strip; each branch sets both
        // visibilities, so a recycled row matches the session now bound to it.
        if (item.getLive_goods().size() == 0) {
            tv_direct_no_goods.setVisibility(View.VISIBLE);
            mRvDirectBackGoods.setVisibility(View.GONE);
        } else {
            tv_direct_no_goods.setVisibility(View.GONE);
            mRvDirectBackGoods.setVisibility(View.VISIBLE);
            // A new horizontal layout manager and adapter are built on every bind, so the strip
            // always shows the bound item's goods, not those of the row the view was reused from.
            LinearLayoutManager directBackGoodsManager = new LinearLayoutManager(mContext);
            directBackGoodsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvDirectBackGoods.setLayoutManager(directBackGoodsManager);
            // The replay fields are passed down so the strip's "more" cell can open this session's
            // playback.
            SelectShopDirectGoodsAdapter directBackGoodsAdapter = new SelectShopDirectGoodsAdapter(mContext,
                    item.getLive_goods(), item.getAnchor_live_log_id(), item.getAnchor_live_log_playback_url(),
                    item.getShare(), item.getAnchor_live_log_number());
            mRvDirectBackGoods.setAdapter(directBackGoodsAdapter);
        }


    }

    /**
     * Builds a Fresco controller whose request is resized to 180 by 190 dp converted to pixels;
     * handing over the old controller lets Fresco reuse it when the view is rebound.
     */
    private void getDraweeController(SimpleDraweeView mSdvAnchorInfoIco, String url) {
        Uri uri = Uri.parse(url);
        int dpWidth = ScreenUtils.dp2px(mContext, 180);
        int dpHeight = ScreenUtils.dp2px(mContext, 190);
        ImageRequest request;
        request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(dpWidth, dpHeight))
                .build();

        DraweeController controller1 = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(mSdvAnchorInfoIco.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        mSdvAnchorInfoIco.setController(controller1);
    }
}
