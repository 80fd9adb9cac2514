/*
 * Binds the home page's factory-selection rows: each row shows an activity image and title, and
 * tapping the image opens HomeQualityGoodsActivity for the first category in that activity's data
 * list. The list given to the constructor is the adapter's data, and convert runs for each row as
 * it is bound.
 */
package com.selvitec.live.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.newdata.HomeQualityGoodsActivity;

import java.util.List;

/**
 * 首页工厂精选的adapter
 */
public class LGFHomeQualityAdapter extends BaseQuickAdapter<HomeActivityGoodsModel.Bean, BaseViewHolder> {

    public LGFHomeQualityAdapter(@Nullable List<HomeActivityGoodsModel.Bean> data) {

        // Each row is inflated from lgf_home_goods_factory, which must contain the image_view and
        // text_view ids read in convert.
        super(R.layout.lgf_home_goods_factory, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeActivityGoodsModel.Bean item) {

        FrescoImageView image_view = holder.getView(R.id.image_view);
        TextView text_view = holder.getView(R.id.text_view);

        image_view.setImageURI(item.getAct_img());
        text_view.setText(item.getTitle());

        image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty data list makes the tap do nothing; otherwise only element 0 supplies
                // the four extras.
                if (item.getData().size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("name", item.getData().get(0).getName());
                    intent.putExtra("act_goods_cate_id", item.getData().get(0).getAct_goods_cate_id());
                    intent.putExtra("activity_id", item.getData().get(0).getActivity_id());
                    intent.putExtra("photo", item.getData().get(0).getCate_img());
                    intent.setClass(mContext, HomeQualityGoodsActivity.class);

                    mContext.startActivity(intent);
                }
            }
        });
    }
}
