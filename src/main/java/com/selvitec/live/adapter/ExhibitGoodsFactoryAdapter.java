/*
 * Renders the goods-center category names in a list. Entries whose isSelect is true get 15sp bold
 * text, a grey background and a visible marker image, while the others get 13sp normal text on
 * white with the marker hidden. Selection lives on the items themselves, so changing the highlight
 * means updating isSelect and refreshing the adapter.
 */
package com.selvitec.live.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.ExhibitGoodsCenterType;

public class ExhibitGoodsFactoryAdapter extends BaseQuickAdapter<ExhibitGoodsCenterType.DEntity.TypeNameEntity, BaseViewHolder> {

    public ExhibitGoodsFactoryAdapter() {
        // No data is passed here, so rows appear only after items are given to the base adapter.
        super(R.layout.item_exhibit_goods_type);
    }


    @Override
    protected void convert(BaseViewHolder holder, ExhibitGoodsCenterType.DEntity.TypeNameEntity item) {
        RelativeLayout rl_factory = holder.getView(R.id.rl_factory);
        ImageView iv_factory_photo = holder.getView(R.id.iv_factory_photo);
        TextView tv_factory_name = holder.getView(R.id.tv_factory_name);
        tv_factory_name.setText(item.getName());
        // Both branches set size, typeface, background, text color and marker visibility, so a
        // recycled row never keeps the other state's styling.
        if (item.isSelect()) {
            tv_factory_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_factory_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rl_factory.setBackgroundColor(mContext.getResources().getColor(R.color.color_text_gray73));
            tv_factory_name.setTextColor(mContext.getResources().getColor(R.color.color_text_gray42));
            iv_factory_photo.setVisibility(View.VISIBLE);
        } else {
            tv_factory_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv_factory_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rl_factory.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_factory_name.setTextColor(mContext.getResources().getColor(R.color.color_text_gray121));
            iv_factory_photo.setVisibility(View.GONE);
        }

    }
}
