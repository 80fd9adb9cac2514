/*
 * Binds one activity category to a banner image and a horizontal strip of its goods cards, with
 * the strip backed by a new HomeActivityGoodsQualityListItemAdapter on every bind. The banner
 * height is scaled from the screen width before Glide loads the category image into it. A banner
 * tap opens HomeQualityGoodsActivity with the category's name, ids and image. A card tap opens
 * GoodsDetailActivity for the goods at that position. Both listeners are set again on each bind
 * and read the item captured at that bind.
 */
package com.selvitec.live.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.HomeQualityGoodsActivity;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

public class HomeActivityGoodsQualityListAdapter extends BaseQuickAdapter<HomeActivityGoodsModel.Bean.ActivityListGoods, BaseViewHolder> {
    public HomeActivityGoodsQualityListAdapter(@Nullable List<HomeActivityGoodsModel.Bean.ActivityListGoods> data) {
        super(R.layout.layout_home_goods_quality_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeActivityGoodsModel.Bean.ActivityListGoods item) {

        ImageView iv_goods_quality = helper.getView(R.id.iv_goods_quality);
        // The cast requires the image's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_goods_quality.getLayoutParams();
        // The banner height is 27% of the screen width less 20dp. On a 1080px screen at density 3
        // that is (1080 - 60) * 0.27 = 275.4, which is truncated to 275px.
        layoutParams.height = (int) ((ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 20)) * 0.27);
        iv_goods_quality.setLayoutParams(layoutParams);

        Glide.with(mContext).load(item.getCate_img()).into(iv_goods_quality);
        RecyclerView rv_goods_quality_item = helper.getView(R.id.rv_goods_quality_item);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_goods_quality_item.setLayoutManager(manager);
        HomeActivityGoodsQualityListItemAdapter adapter = new HomeActivityGoodsQualityListItemAdapter(item.getGoods_list());
        rv_goods_quality_item.setAdapter(adapter);

        iv_goods_quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", item.getName());
                intent.putExtra("act_goods_cate_id", item.getAct_goods_cate_id());
                intent.putExtra("activity_id", item.getActivity_id());
                intent.putExtra("photo", item.getCate_img());
                intent.setClass(mContext, HomeQualityGoodsActivity.class);
                mContext.startActivity(intent);
            }
        });

        // The click position indexes into the same goods list that was handed to the child
        // adapter.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("goods_id", item.getGoods_list().get(position).getGoods_id());
                // isDiscount is added only when act_catid equals "1". In every other case it is
                // absent.
                if (item.getGoods_list().get(position).getAct_catid().equals("1")) {
                    intent.putExtra("isDiscount", true);
                }
                intent.setClass(mContext, GoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
