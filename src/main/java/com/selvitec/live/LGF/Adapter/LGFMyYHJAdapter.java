/*
 * Fills the user's own coupon rows in the shared coupon layout with the coupon title, a fixed
 * count of "1" and the third text hidden. setNewData replaces the backing list and redraws all
 * rows.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;

import java.util.List;

/**
 * 个人优惠券
 */
public class LGFMyYHJAdapter extends BaseQuickAdapter<LGFYHJModel.DBean.YHJModel, BaseViewHolder> {

    private Context mContext;

    public LGFMyYHJAdapter(Context mContext, List<LGFYHJModel.DBean.YHJModel> list) {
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
        // The count text is the same for every item and does not depend on item data.
        text_view2.setText("1");
        // This adapter shares its layout with the shop coupon list, which uses this view as an
        // action label, so it is hidden here.
        text_view3.setVisibility(View.GONE);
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
