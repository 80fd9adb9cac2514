/*
 * Shows image URIs as goods photos, giving each image a height worked out from the screen width so
 * four fit side by side.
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

public class EditGoodsPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public EditGoodsPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_edit_goods_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        FrescoImageView imageView = holder.getView(R.id.iv_goods_photo);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The height is (screen width − 22dp) / 4 − 10dp, using integer division. At 1080px and
        // density 3 that is (1080 − 66) / 4 = 253, minus 30, which gives 223px. The cast requires
        // the image's parent to be a LinearLayout.
        params.height = ((ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 22)) / 4) - ScreenUtils.dp2px(mContext, 10);
        imageView.setLayoutParams(params);
        imageView.setImageURI(item);
    }
}
