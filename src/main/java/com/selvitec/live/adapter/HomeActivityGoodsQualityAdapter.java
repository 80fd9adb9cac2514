/*
 * Binds each top-level activity section to its title and a vertical list of its categories, backed
 * by a new HomeActivityGoodsQualityListAdapter on every bind. It is the outer level of three
 * nested lists: sections, then category rows, then horizontal goods cards.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeActivityGoodsModel;

import java.util.List;

public class HomeActivityGoodsQualityAdapter extends BaseQuickAdapter<HomeActivityGoodsModel.Bean, BaseViewHolder> {
    public HomeActivityGoodsQualityAdapter(@Nullable List<HomeActivityGoodsModel.Bean> data) {
        super(R.layout.layout_home_goods_factory, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeActivityGoodsModel.Bean item) {
        RecyclerView rv_goods_quality_list = helper.getView(R.id.rv_goods_quality_list);
        helper.setText(R.id.iv_home_goods_quality, item.getTitle());
        // The default LinearLayoutManager orientation is vertical, so the categories stack under
        // the title.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_goods_quality_list.setLayoutManager(manager);
        HomeActivityGoodsQualityListAdapter adapter = new HomeActivityGoodsQualityListAdapter(item.getData());
        rv_goods_quality_list.setAdapter(adapter);
    }
}
