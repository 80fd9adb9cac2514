/*
 * Fills shop coupon rows in the shared coupon layout with the coupon title, a fixed count of "99+"
 * and an action label. setNewData replaces the backing list and redraws all rows.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;

import java.util.List;

/**
 * 商家优惠券
 */
public class LGFShopYHJAdapter extends BaseQuickAdapter<LGFYHJModel.DBean.YHJModel, BaseViewHolder> {

    private Context mContext;

    public LGFShopYHJAdapter(Context mContext, List<LGFYHJModel.DBean.YHJModel> list) {
        super(R.layout.adapder_yhj, list);
        this.mContext = mContext;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, LGFYHJModel.DBean.YHJModel item) {
        TextView text_view1 = helper.getView(R.id.text_view1);
        TextView text_view2 = helper.getView(R.id.text_view2);
        TextView text_view3 = helper.getView(R.id.text_view3);
        text_view1.setText(item.coupon_title);
        // The count and the action text are fixed and do not depend on the item. The action view
        // is never made visible here, so it relies on the layout's own default visibility.
        text_view2.setText("99+");
        text_view3.setText("使用");
    }

    /**
     * The caller's list becomes the data without being copied, and every row is redrawn.
     */
    @Override
    public void setNewData(List<LGFYHJModel.DBean.YHJModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
