/*
 * Binds withdrawal detail steps into a list where row position picks the layout. The first row
 * shows the amount. Later rows show or hide two extra columns depending on mState, and the divider
 * is hidden only after the last row.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.HnWithDrawDetailModel;

import java.util.List;

public class WithdrawDetailAdapter extends BaseQuickAdapter<HnWithDrawDetailModel.DBean.InfoBean, BaseViewHolder> {

    /**
     * Starts as "C"; only "N" makes rows after the first show the third and fourth columns.
     */
    private String mState = "C";

    public WithdrawDetailAdapter(@Nullable List<HnWithDrawDetailModel.DBean.InfoBean> data, Context context) {
        super( R.layout.layout_withdraw_detail, data );
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HnWithDrawDetailModel.DBean.InfoBean item) {
        int position = holder.getAdapterPosition();
        TextView tv_withdraw_detail_1 = (TextView) holder.getView( R.id.tv_withdraw_detail_1 );
        TextView tv_withdraw_detail_2 = (TextView) holder.getView( R.id.tv_withdraw_detail_2 );
        TextView tv_withdraw_detail_3 = (TextView) holder.getView( R.id.tv_withdraw_detail_3 );
        TextView tv_withdraw_detail_4 = (TextView) holder.getView( R.id.tv_withdraw_detail_4 );
        TextView tv_line_withdraw = (TextView) holder.getView( R.id.tv_line_withdraw );
        tv_withdraw_detail_1.setText( item.getTitle() );
        tv_withdraw_detail_2.setText( item.getRemark() );
        // First row: amount in column 3, with column 3 and the divider always shown.
        if (position == 0) {
            tv_withdraw_detail_3.setText( item.getCash() );
            tv_withdraw_detail_3.setVisibility( View.VISIBLE );
            tv_line_withdraw.setVisibility( View.VISIBLE );
        } else {
            // With "N", column 3 ends showing remark two, since that is set last, and column 4 is
            // shown. Otherwise both are hidden, so a recycled row drops them.
            if ("N".equals( mState )) {
                tv_withdraw_detail_3.setText( item.getRemark() );
                tv_withdraw_detail_3.setText( item.getRemarkTwo() );
                tv_withdraw_detail_3.setVisibility( View.VISIBLE );
                tv_withdraw_detail_4.setVisibility( View.VISIBLE );
            } else {
                tv_withdraw_detail_3.setVisibility( View.GONE );
                tv_withdraw_detail_4.setVisibility( View.GONE );

            }
            // Position 0 never reaches here, so a one-item list keeps its divider.
            if (position == mData.size() - 1) {
                tv_line_withdraw.setVisibility( View.GONE );
            } else {
                tv_line_withdraw.setVisibility( View.VISIBLE );
            }
        }
    }
}
