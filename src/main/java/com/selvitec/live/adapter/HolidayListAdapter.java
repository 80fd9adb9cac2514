/*
 * Shows each holiday banner item as a single image, loading the item's carousel_url into the
 * iv_activity view of the adapder_home_holiday layout. Nothing else is bound and no tap handling
 * is set.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.HomeBannerBean;

import java.util.List;

public class HolidayListAdapter extends BaseQuickAdapter<HomeBannerBean.DBean.NotCarouselBean, BaseViewHolder> {


    public HolidayListAdapter(List<HomeBannerBean.DBean.NotCarouselBean> data) {
        super(R.layout.adapder_home_holiday, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder holder, HomeBannerBean.DBean.NotCarouselBean item) {

        FrescoImageView image_view=holder.getView(R.id.iv_activity);

        image_view.setImageURI(item.getCarousel_url());


    }



}
