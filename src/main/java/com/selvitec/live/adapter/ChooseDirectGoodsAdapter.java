/*
 * Lists goods for choosing which ones go into the live room, each row showing price, name, stock,
 * sales, an optional discount badge and a checkbox. A row's checked state lives in its is_liveroom
 * flag, and selectMap records taps by adapter position. A tap toggles both, then the selected
 * goods are recounted over the whole data set and the count is pushed to
 * ChooseDirectGoodsActivity.
 */
package com.selvitec.live.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.DirectGoodsModel;
import com.selvitec.live.newdata.ChooseDirectGoodsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseDirectGoodsAdapter extends BaseQuickAdapter<DirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity, BaseViewHolder> {

    private ChooseDirectGoodsActivity mActivity;
    /**
     * Keyed by adapter position: true or false after a tap on that row, and absent if the row was
     * never tapped, in which case the item's own flag decides.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();

    public ChooseDirectGoodsAdapter(@Nullable List<DirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity> data, ChooseDirectGoodsActivity activity) {
        super(R.layout.item_direct_goods, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity item) {
        final CheckBox mManageGoods = helper.getView(R.id.cb_manage_goods);
        FrescoImageView iv_is_discount_goods = helper.getView(R.id.iv_is_discount_goods);
        helper.setText(R.id.tv_goods_manage_price, StringCompleteUtils.completeString(item.getGoods_price()));
        helper.setText(R.id.mTvGoodsName, item.getGoods_name());
        helper.setText(R.id.tv_seller_goods_stock, String.format("库存：%s", item.getGoods_stock() + ""));
        helper.setText(R.id.tv_seller_goods_sale, String.format("销量：%s", item.getGoods_sales() + ""));
        FrescoImageView mIvGoodsIco = helper.getView(R.id.mIvGoodsIco);
        mIvGoodsIco.setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(item.getGoods_img())));
        if (item.getAct_catid().equals("1")) {
            iv_is_discount_goods.setVisibility(View.VISIBLE);
            iv_is_discount_goods.setImageURI(Uri.parse("res:///" + R.drawable.ic_manager_seller_discount_goods_flag));
        } else {
            iv_is_discount_goods.setVisibility(View.GONE);
        }
        final int position = helper.getAdapterPosition();
        // A recorded tap wins over the item's flag and is written back into it, so a rebound row
        // keeps the user's choice. With no record, "0" means unchecked and any other value means
        // checked.
        if (selectMap.get(position) == null) {
            if (item.getIs_liveroom().equals("0")) {
                mManageGoods.setChecked(false);
            } else {
                mManageGoods.setChecked(true);
            }
        } else if (selectMap.get(position)) {
            item.setIs_liveroom("1");
            mManageGoods.setChecked(true);
        } else {
            item.setIs_liveroom("0");
            mManageGoods.setChecked(false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag, not the checkbox, decides which way the toggle goes, and the map entry
                // is updated alongside it.
                if (item.getIs_liveroom().equals("0")) {
                    item.setIs_liveroom("1");
                    mManageGoods.setChecked(true);
                    selectMap.put(position, true);
                } else {
                    item.setIs_liveroom("0");
                    mManageGoods.setChecked(false);
                    selectMap.put(position, false);
                }
                // Counts every row whose flag marks it checked, whether set by a tap or by its
                // initial flag.
                int selectCount = 0;
                for (DirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity goods : getData()) {
                    // Because the test is for "not 0", a row whose flag is null is also counted.
                    if (!"0".equals(goods.getIs_liveroom())) {
                        selectCount += 1;
                    }
                }
                mActivity.setSelectGoodsCount(selectCount);
            }
        });
    }
}
