/*
 * Binds rows of goods that can be toggled in or out of a selection. Each row keeps the goods
 * item's selected flag and its checkbox in step, and tells the listener after each toggle so the
 * host can recount. The selection lives on the data items themselves, so the host reads it back
 * from the same list.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.global.HnUrl;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.SelectedTypeGoodsListener;
import com.selvitec.live.R;
import com.selvitec.live.model.SelectTypeGoodsModel;

import java.util.List;

public class SelectedTypeGoodsAdapter extends BaseQuickAdapter<SelectTypeGoodsModel.DEntity.GoodsDEntity, BaseViewHolder> {

    private SelectedTypeGoodsListener mListener;

    public SelectedTypeGoodsAdapter(List<SelectTypeGoodsModel.DEntity.GoodsDEntity> data, Context context, SelectedTypeGoodsListener listener) {
        super(R.layout.item_type_goods, data);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SelectTypeGoodsModel.DEntity.GoodsDEntity item) {
        final CheckBox mManageGoods = (CheckBox) holder.getView(R.id.cb_manage_goods);
        holder.setText(R.id.tv_goods_manage_price, StringCompleteUtils.completeString(item.getGoods_price()));
        holder.setText(R.id.mTvGoodsName, item.getGoods_name());
        // Stock and sales are shown after fixed labels, passed through String.valueOf so numeric
        // fields print as plain text.
        holder.setText(R.id.tv_seller_goods_stock, String.format("库存：%s", String.valueOf(item.getGoods_stock())));
        holder.setText(R.id.tv_seller_goods_sale, String.format("销量：%s", String.valueOf(item.getGoods_sales())));
        ((FrescoImageView) holder.getView(R.id.mIvGoodsIco)).setImageURI(HnUrl.setImageUri(HnUrl.setImageUrl(item.getGoods_img())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row flips the model flag and the checkbox together, then
                // asks the listener to refresh its count.
                if (item.isSelected()) {
                    item.setSelected(false);
                    mManageGoods.setChecked(false);
                } else {
                    item.setSelected(true);
                    mManageGoods.setChecked(true);
                }
                mListener.setSelectedCount();
            }
        });
        // The checkbox is reset from the model on every bind because rows are recycled and could
        // still show the state of an earlier item.
        mManageGoods.setChecked(item.isSelected());
    }


}
