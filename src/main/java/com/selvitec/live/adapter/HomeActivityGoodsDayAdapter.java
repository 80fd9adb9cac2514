/*
 * Binds each activity goods category to a row that shows its name, a divider and a horizontal
 * strip of its goods, backed by a new HomeActivityGoodsDayListAdapter on every bind. Control
 * leaves the row in two ways. The more-goods text starts HomeQualityGoodsActivity with the
 * category's name, ids and image. A tap on a goods card starts GoodsDetailActivity for that goods.
 * Both listeners are set again on each bind, so a recycled row acts on the item it currently
 * shows.
 */
package com.selvitec.live.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.HomeQualityGoodsActivity;

import java.util.List;

public class HomeActivityGoodsDayAdapter extends BaseQuickAdapter<HomeActivityGoodsModel.Bean.ActivityListGoods, BaseViewHolder> {

    public HomeActivityGoodsDayAdapter(@Nullable List<HomeActivityGoodsModel.Bean.ActivityListGoods> data) {
        super(R.layout.layout_home_goods_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeActivityGoodsModel.Bean.ActivityListGoods item) {
        TextView tv_more_goods_day = helper.getView(R.id.tv_more_goods_day);
        TextView iv_home_goods_day = helper.getView(R.id.iv_home_goods_day);
        RecyclerView rv_goods_day_type = helper.getView(R.id.rv_goods_day_type);
        View view_goods_day = helper.getView(R.id.view_goods_day);
        iv_home_goods_day.setText(item.getName());

        // A new horizontal layout manager and child adapter are made per bind. The position the
        // child adapter reports on click is used below as an index into item.getGoods_list().
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_goods_day_type.setLayoutManager(manager);
        HomeActivityGoodsDayListAdapter adapter = new HomeActivityGoodsDayListAdapter(item.getGoods_list());
        rv_goods_day_type.setAdapter(adapter);
        // Only the first row hides the divider. Both branches set the visibility, so a recycled
        // view never keeps the state left by an earlier row.
        if (helper.getAdapterPosition() == 0) {
            view_goods_day.setVisibility(View.GONE);
        } else {
            view_goods_day.setVisibility(View.VISIBLE);
        }
        tv_more_goods_day.setOnClickListener(new View.OnClickListener() {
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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("goods_id", item.getGoods_list().get(position).getGoods_id());
                // Only an act_catid equal to exactly "1" adds isDiscount=true. Any other value
                // leaves the extra out instead of setting it to false.
                if (item.getGoods_list().get(position).getAct_catid().equals("1")) {
                    intent.putExtra("isDiscount", true);
                }
                intent.setClass(mContext, GoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
