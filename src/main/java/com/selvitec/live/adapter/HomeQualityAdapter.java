/*
 * BaseQuickAdapter over special banners: each row uses item_home_quality and loads the banner's
 * carousel_url, resolved through HnUrl.setImageUrl, into its image view.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeSpecialBannerModel;

import java.util.List;

/**
 * 首页精品专区横向列表：每项显示一张专题图，点击由调用方处理
 */
public class HomeQualityAdapter extends BaseQuickAdapter<HomeSpecialBannerModel.HomeSpecial.SpecialBanner, BaseViewHolder> {

    public HomeQualityAdapter(@Nullable List<HomeSpecialBannerModel.HomeSpecial.SpecialBanner> data) {
        // BaseQuickAdapter inflates this layout for every row and calls convert to bind it.
        super(R.layout.item_home_quality, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeSpecialBannerModel.HomeSpecial.SpecialBanner item) {
        FrescoImageView iv = holder.getView(R.id.iv_home_quality);
        iv.setImageURI(HnUrl.setImageUrl(item.getCarousel_url()));
    }
}
