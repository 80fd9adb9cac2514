/*
 * Binds shop search results: each row shows the shop name, an icon whose path is passed through
 * `HnUrl.setImageUri` before loading, and the `fabulous` count as text. Tapping a row opens the
 * shop detail page with that shop's `store_id`.
 */
package com.selvitec.live.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.SearchShopModel;
import com.selvitec.live.newdata.ShopDetailActivity;

import java.util.List;

public class HomeSearchShopAdapter extends BaseQuickAdapter<SearchShopModel.DEntity.ItemsEntity, BaseViewHolder> {
    public HomeSearchShopAdapter(List<SearchShopModel.DEntity.ItemsEntity> list) {
        super(R.layout.item_search_shop, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchShopModel.DEntity.ItemsEntity item) {
        helper.setText(R.id.tv_search_shop_name, item.getName());
        FrescoImageView mIvIco = helper.getView(R.id.iv_search_shop_icon);
        mIvIco.setImageURI(HnUrl.setImageUri(item.getIcon()));
        helper.setText(R.id.tv_search_shop_thumb, item.getFabulous());
        // The listener captures the bound `item`, so a tap always opens the shop this row was last
        // bound to.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShopDetailActivity.class);
                intent.putExtra("store_id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
