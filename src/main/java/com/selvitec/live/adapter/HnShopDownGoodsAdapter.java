/*
 * Lists a seller's goods as selectable rows, each with a photo, name, stock, sales, a styled price
 * and a discount badge. The selected flag lives on each model item. A row tap flips it and swaps
 * the circle image at once, and every bind redraws the circle from the flag, so the choice holds
 * when rows are recycled. selectedAllGoods sets the flag on every item and rebinds, and
 * getSelectedList collects the flagged items for the caller.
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

public class HnShopDownGoodsAdapter extends BaseQuickAdapter<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity, BaseViewHolder> {
    /**
     * Used to load the selection circle drawables.
     */
    private Context mContext;

    public HnShopDownGoodsAdapter(List<SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity> data, Context context) {
        super(R.layout.item_shop_goods, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SellerAllGoodsModel.DEntity.ItemsEntity.ItemsDetailEntity item) {
        final ImageView iv_select_goods = helper.getView(R.id.iv_select_goods);
        final ImageView iv_is_discount_goods = helper.getView(R.id.iv_is_discount_goods);

        //设置价格字号
        TextView tv_goods_manage_price = helper.getView(R.id.tv_goods_manage_price);
        // The text is ￥ plus the completed price. setGoodsPrice needs a '.' in it to split the
        // sizes.
        setGoodsPrice(tv_goods_manage_price, "￥" + StringCompleteUtils.completeString(item.getGoods_price()));
        // An act_catid of "1" shows the discount badge. Any other value hides it, so a recycled
        // row never keeps a stale badge.
        if (item.getAct_catid().equals("1")) {
            iv_is_discount_goods.setVisibility(View.VISIBLE);
        } else {
            iv_is_discount_goods.setVisibility(View.GONE);
        }
        helper.<TextView>getView(R.id.mTvGoodsName).setText(item.getGoods_name());
        helper.<TextView>getView(R.id.tv_seller_goods_stock).setText(String.format("库存：%s", String.valueOf(item.getGoods_stock())));
        helper.<TextView>getView(R.id.tv_seller_goods_sale).setText(String.format("销量：%s", String.valueOf(item.getGoods_sales())));
        helper.<FrescoImageView>getView(R.id.mIvGoodsIco).setImageURI(item.getGoods_img());
        // A blue circle means selected and a white one means not selected.
        if (item.isSelected()) {
            iv_select_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_blue_oval));
        } else {
            iv_select_goods.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_white_oval));
        }
        // Changes only this item's flag and its image, without notifying the adapter, so a tap
        // triggers no rebind.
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
     * Sets every item to the given state, then calls notifyDataSetChanged so visible rows redraw
     * their circles from the new flags.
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
     * Returns a new list holding the selected items themselves, in adapter order. It is empty when
     * nothing is selected.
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
     * 设置价格各部分字号
     */
    private void setGoodsPrice(TextView tvPrice, String goodsPrice) {
        // Example: in "￥8.00" the '.' is at 2, so "8" is 16 sp and ".00" is 12 sp. Without a '.',
        // indexOf gives -1 and the span range is invalid.
        SpannableStringBuilder ssb = new SpannableStringBuilder(goodsPrice);
        ssb.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//货币符号
        ssb.setSpan(new AbsoluteSizeSpan(16, true), 1, goodsPrice.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//整数部分
        ssb.setSpan(new AbsoluteSizeSpan(12, true), goodsPrice.indexOf("."), goodsPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//小数部分
        tvPrice.setText(ssb);
    }
}
