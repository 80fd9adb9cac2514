/*
 * Lists a seller's goods with a photo, name, stock, sales, a three-size price and a discount
 * badge, and lets the user pick rows. Each item's own selected flag holds the choice. A tap
 * toggles it and updates the circle at once, and a bind redraws the circle from it.
 * selectedAllGoods sets the flag on all items and rebinds, and getSelectedList returns the items
 * whose flag is set. Item ids are simply row positions.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.SellerAllGoodsModel;

import java.util.ArrayList;
import java.util.List;

public class HnShopGoodsAdapter extends BaseQuickAdapter<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity, BaseViewHolder> {
    /**
     * Context used to load the selection drawables.
     */
    private Context mContext;

    public HnShopGoodsAdapter(List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> data, Context context) {
        super(R.layout.item_shop_goods, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity item) {
        final ImageView iv_select_goods = helper.getView(R.id.iv_select_goods);
        TextView tv_goods_manage_price = helper.getView(R.id.tv_goods_manage_price);
        final ImageView iv_is_discount_goods = helper.getView(R.id.iv_is_discount_goods);
        //设置价格字号
        setGoodsPrice(tv_goods_manage_price, "￥" + StringCompleteUtils.completeString(item.getGoods_price()));
        // The badge shows only for an act_catid of "1" and is hidden otherwise, which clears any
        // state left on a recycled row.
        if (item.getAct_catid().equals("1")) {
            iv_is_discount_goods.setVisibility(View.VISIBLE);
        }else {
            iv_is_discount_goods.setVisibility(View.GONE);
        }
        helper.<TextView>getView(R.id.mTvGoodsName).setText(item.getGoods_name());
        helper.<TextView>getView(R.id.tv_seller_goods_stock).setText(String.format("库存：%s",String.valueOf(item.getGoods_stock())));
        helper.<TextView>getView(R.id.tv_seller_goods_sale).setText(String.format("销量：%s",String.valueOf(item.getGoods_sales())));
        helper.<FrescoImageView>getView(R.id.mIvGoodsIco).setImageURI(item.getGoods_img());
        // Redraws the circle from the model flag, which keeps the selection correct after
        // recycling.
        if (item.isSelected()) {
            iv_select_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_blue_oval));
        } else {
            iv_select_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_white_oval));
        }
        // Flips the flag and the image directly. The adapter is not notified, so other rows are
        // unaffected.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    iv_select_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_white_oval));
                } else {
                    item.setSelected(true);
                    iv_select_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_blue_oval));
                }
            }
        });
    }

    /**
     * Applies one state to all items. The full notify makes every bound row redraw its circle.
     */
    public void selectedAllGoods(boolean isAllGoods) {
        for (int i = 0; i < mData.size(); i++) {
            if (isAllGoods) {
                mData.get(i).setSelected(true);
            } else {
                mData.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the selected items, in order, into a fresh list that is empty when none is
     * selected.
     */
    public List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> getSelectedList() {
        List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> detailEntityList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                detailEntityList.add(mData.get(i));
            }
        }
        return detailEntityList;
    }

    /**
     * The id equals the position, so an item's id changes whenever rows before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置价格各部分字号
     */
    private void setGoodsPrice(TextView tvPrice, String goodsPrice) {
        // Example: in "￥128.90" the '.' is at 4, giving "128" at 16 sp and ".90" at 12 sp. The
        // text must contain a '.' past index 0, or the span range is invalid.
        SpannableStringBuilder ssb = new SpannableStringBuilder(goodsPrice);
        ssb.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//货币符号
        ssb.setSpan(new AbsoluteSizeSpan(16, true), 1, goodsPrice.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//整数部分
        ssb.setSpan(new AbsoluteSizeSpan(12, true), goodsPrice.indexOf("."), goodsPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//小数部分
        tvPrice.setText(ssb);
    }
}
