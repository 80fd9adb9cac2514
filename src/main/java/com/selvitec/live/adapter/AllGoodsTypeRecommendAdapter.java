/*
 * Shows goods rows with a struck-through price, name, stock, discount price, image and a selection
 * circle, and lets the user select at most 6 of them. The selected flag is kept on each
 * GoodsDEntity, so the state survives view recycling. Tapping a row reads and changes that flag.
 * The circle icon is set from the flag at the end of every bind, because recycled views keep the
 * previous row's icon.
 */
package com.selvitec.live.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.SelectTypeGoodsModel.DEntity.GoodsDEntity;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllGoodsTypeRecommendAdapter extends BaseQuickAdapter<GoodsDEntity, BaseViewHolder>
{
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    
    public AllGoodsTypeRecommendAdapter(@Nullable List<GoodsDEntity> data)
    {
        //父类中的 Item
        super(R.layout.item_select_discount_goods, data);
    }
    
    @Override
    protected void convert(final BaseViewHolder holder, final GoodsDEntity item)
    {
        final ImageView iv_select_discount_goods = holder.getView(R.id.iv_select_discount_goods);
        
        final TextView tv_goods_manage_price = (TextView) holder.getView(R.id.tv_goods_manage_price);
        tv_goods_manage_price.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(item
                                                                                                              .getGoods_price())));
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing.
        tv_goods_manage_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //商品名称
        holder.setText(R.id.mTvGoodsName, item.getGoods_name());
        //商品库存
        holder.setText(R.id.tv_seller_goods_stock, String.format("库存：%s", String.valueOf(item.getGoods_stock())));
        // 折扣价
        holder.setText(R.id.tv_goods_discount_price, String.format("折扣价：%s", String.valueOf(item.getGoods_price())));
        // 商品图标
        FrescoImageView mIvGoodsIco = (FrescoImageView) holder.getView(R.id.mIvGoodsIco);
        
        // The image is loaded from the goods image URI through the Fresco view.
        mIvGoodsIco.setImageURI(item.getGoods_img());
        
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Deselecting is always allowed and sets the icon back to the unselected circle
                // straight away.
                if (item.isSelected()) {
                    item.setSelected(false);
                    iv_select_discount_goods.setImageDrawable(mContext.getResources()
                                                                      .getDrawable(R.drawable
                                                                                           .img_oval_select_normal));
                } else {
                    // Recounts the selected items across all of mData on each tap instead of
                    // keeping a running total.
                    int count = 0;
                    for (GoodsDEntity goodsModel : mData) {
                        if (goodsModel.isSelected()) {
                            count++;
                        }
                    }
                    // With 6 already selected, a seventh tap shows a toast and returns without
                    // changing the item or its icon.
                    if (count >= 6) {
                        HnToastUtils.showCenterToast("最多添加6个商品");
                        return;
                    }
                    
                    // The item is marked selected only after it passes the limit check.
                    item.setSelected(true);
                    iv_select_discount_goods.setImageDrawable(mContext.getResources()
                                                                      .getDrawable(R.drawable
                                                                                           .img_oval_selected));
                }
                
                
            }
        });
        
        // Sets the icon to match the item's current flag on every bind, overwriting whatever icon
        // the recycled view held before.
        iv_select_discount_goods.setImageDrawable(item.isSelected() ? mContext.getResources()
                                                          .getDrawable(R.drawable
                                                                               .img_oval_selected)
                                                          : mContext
                                                                    .getResources()
                                                                    .getDrawable(R
                                                                                         .drawable
                                                                                         .img_oval_select_normal));
    }
    
}
