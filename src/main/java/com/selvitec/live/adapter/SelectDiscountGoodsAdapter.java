/*
 * Shows discount goods as selectable rows. Each row shows the original price struck through, the
 * discount price, stock, name and image, with a check icon. Tapping a row flips the isSelected
 * flag stored on the model item and swaps the icon at once. Because the flag lives on the item,
 * convert sets the icon from it on every bind, so recycled rows show the right state.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.SelectDiscountGoodsModel;

import java.text.MessageFormat;
import java.util.List;

/**
 * The Context constructor argument is not stored here; drawables are loaded through the base
 * adapter's mContext field.
 */
public class SelectDiscountGoodsAdapter extends BaseQuickAdapter<SelectDiscountGoodsModel.SelectDiscountGoodsEntity.SelectDiscountGoodsDetail, BaseViewHolder> {


    public SelectDiscountGoodsAdapter(List<SelectDiscountGoodsModel.SelectDiscountGoodsEntity.SelectDiscountGoodsDetail> mData, Context context) {
        super(R.layout.item_select_discount_goods, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectDiscountGoodsModel.SelectDiscountGoodsEntity.SelectDiscountGoodsDetail item) {
        final ImageView iv_select_discount_goods = (ImageView) helper.getView(R.id.iv_select_discount_goods);
        TextView tv_goods_manage_price = (TextView) helper.getView(R.id.tv_goods_manage_price);
        // The price goes through StringCompleteUtils.completeString before being placed after "￥"
        // by MessageFormat, where {0} is the first argument.
        tv_goods_manage_price.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(item.getPrice())));
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again next to
        // strike-through to keep text smooth.
        tv_goods_manage_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.mTvGoodsName, item.getGoods_name());
        helper.setText(R.id.tv_seller_goods_stock, String.format("库存：%s", String.valueOf(item.getGoods_stock())));
        // This field shows goods_price under the discount-price label, while tv_goods_manage_price
        // above shows price with strike-through.
        helper.setText(R.id.tv_goods_discount_price, String.format("折扣价：%s", String.valueOf(item.getGoods_price())));
        FrescoImageView mIvGoodsIco = (FrescoImageView) helper.getView(R.id.mIvGoodsIco);

        mIvGoodsIco.setImageURI(item.getGoods_img());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle changes the model flag and the icon directly, without notifying the
                // adapter, so only this row redraws.
                if (item.isSelected()) {
                    item.setSelected(false);
                    iv_select_discount_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_oval_select_normal));
                } else {
                    item.setSelected(true);
                    iv_select_discount_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_oval_selected));

                }
            }
        });

        // Sets the icon from the item's stored flag on every bind, because the view may still
        // carry the icon of the item it showed before recycling.
        iv_select_discount_goods.setImageDrawable(item.isSelected() ? mContext.getResources().getDrawable(R.drawable.img_oval_selected) : mContext.getResources().getDrawable(R.drawable.img_oval_select_normal));

    }
}
