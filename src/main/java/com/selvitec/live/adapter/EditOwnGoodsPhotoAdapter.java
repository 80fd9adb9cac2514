/*
 * Shows image URIs as photos in a grid, sizing each image's height from the screen width so four
 * fit across.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.live.shoplib.other.ScreenUtils;

import java.util.List;

/**
 * 添加商品图片
 */

public class EditOwnGoodsPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public EditOwnGoodsPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_edit_goods_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        FrescoImageView imageView = holder.getView(R.id.iv_goods_photo);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Takes the screen width less 22dp, divides it among four columns with integer division,
        // and subtracts 10dp. For example, (1080 − 66) / 4 − 30 = 223px at density 3.
        params.height = ((ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 22)) / 4) - ScreenUtils.dp2px(mContext, 10);
        imageView.setLayoutParams(params);
        imageView.setImageURI(item);
    }
}
