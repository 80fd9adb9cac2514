/*
 * Shows feature-factory images, one row per string in the data list, each string passed straight
 * to the row's FrescoImageView as its image URI.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;

import java.util.List;

/**
 * 更多特色工厂
 */
public class MoreFeatureFactoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MoreFeatureFactoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_more_feature, data);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder holder, String model) {
        FrescoImageView mIvIco = holder.getView(R.id.mIvIco);
        // The model string itself is the URI; rows carry no other data or click handling.
        mIvIco.setImageURI(model);

    }
}
