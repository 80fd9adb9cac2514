/*
 * Binds goods entries into rows showing price, name, stock, sales, cover image and a discount
 * badge, plus a checkbox for choosing goods on behalf of SelectShopModuleGoodsActivity. Whether a
 * row is chosen is held both in the entry's is_liveroom string and in selectMap under the adapter
 * position, and each bind reconciles the two. Before choosing, a row click consults the activity's
 * getSelectedCount. It then flips the checkbox, the entry flag and the map together and calls
 * toggleSelectedGoods so the activity can track the choice.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.SelectTypeGoodsModel;
import com.selvitec.live.newdata.SelectShopModuleGoodsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前类注释:
 * 详情：选择商品拖动的列表适配器
 */

public class SelectModuleGoodsAdapter2 extends BaseQuickAdapter<SelectTypeGoodsModel.DEntity.GoodsDEntity,
        BaseViewHolder> {
    private SelectShopModuleGoodsActivity mActivity;
    /**
     * Chosen state per adapter position; when a key is absent, the entry's is_liveroom value
     * decides.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    /**
     * Sets the cap checked on click: one item when true, six when false.
     */
    private boolean single;

    public SelectModuleGoodsAdapter2(@Nullable List<SelectTypeGoodsModel.DEntity.GoodsDEntity> data, SelectShopModuleGoodsActivity activity, boolean single) {
        super(R.layout.item_direct_goods, data);
        mActivity = activity;
        this.single = single;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTypeGoodsModel.DEntity.GoodsDEntity item) {
        CheckBox mManageGoods = helper.getView(R.id.cb_manage_goods);
        //是否是折扣商品标识图片控件
        FrescoImageView iv_is_discount_goods = helper.getView(R.id.iv_is_discount_goods);
        helper.setText(R.id.tv_goods_manage_price, StringCompleteUtils.completeString(item.getGoods_price()));
        helper.setText(R.id.mTvGoodsName, item.getGoods_name());
        helper.setText(R.id.tv_seller_goods_stock, String.format("库存：%s", String.valueOf(item.getGoods_stock())));
        helper.setText(R.id.tv_seller_goods_sale, String.format("销量：%s", String.valueOf(item.getGoods_sales())));
        FrescoImageView mIvGoodsIco = helper.getView(R.id.mIvGoodsIco);
        mIvGoodsIco.setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(item.getGoods_img())));
        // The badge shows only for act_catid "1"; hiding it in every other case stops a reused
        // view from showing a previous row's badge.
        if (item.getAct_catid().equals("1")) {
            iv_is_discount_goods.setVisibility(View.VISIBLE);
            iv_is_discount_goods.setImageURI(Uri.parse("res:///" + R.drawable.img_discount_goods));
        } else {
            iv_is_discount_goods.setVisibility(View.GONE);
        }
        // The click listener closes over this value instead of asking the holder again at click
        // time.
        int position = helper.getAdapterPosition();
        //设置默认状态
        if (selectMap.get(position) == null) {
            if (item.getIs_liveroom().equals("0")) {
                mManageGoods.setChecked(false);
            } else {
                mManageGoods.setChecked(true);
                selectMap.put(position, true);
            }
        } else {
            // With an entry present, the map decides and is_liveroom is overwritten to agree with
            // it.
            if (selectMap.get(position)) {
                item.setIs_liveroom("1");
                mManageGoods.setChecked(true);
            } else {
                item.setIs_liveroom("0");
                mManageGoods.setChecked(false);
            }
        }

        //条目的点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only choosing is limited; clearing a choice always succeeds.
                if (item.getIs_liveroom().equals("0")) {
                    if (single) {
                        //模块只能添加一条商品的时候
                        if (mActivity.getSelectedCount() == 1) {
                            HnToastUtils.showCenterToast("商品只能添加一个");
                            return;
                        } else {
                            item.setIs_liveroom("1");
                            mManageGoods.setChecked(true);
                            selectMap.put(position, true);
                        }
                    } else {
                        // Choosing is refused the same way in multi-item mode when six are already
                        // chosen.
                        if (mActivity.getSelectedCount() == 6) { //如果已添加为6个
                            HnToastUtils.showCenterToast("添加商品已达上限");
                            return;
                        } else {
                            item.setIs_liveroom("1");
                            mManageGoods.setChecked(true);
                            selectMap.put(position, true);
                        }
                    }
                } else {
                    item.setIs_liveroom("0");
                    mManageGoods.setChecked(false);
                    selectMap.put(position, false);
                }

                // Reached after either choosing or clearing, so the activity gets one call for
                // each accepted tap.
                mActivity.toggleSelectedGoods(String.valueOf(item.getGoods_id()), item.getGoods_img(), item.getAct_catid());
            }
        });

    }
}
