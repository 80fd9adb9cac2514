/*
 * Binds each income record into an invite-detail row that shows its time, its bracketed amount
 * type, getUser_wx_nickname, a remark and a "+"-prefixed amount from getConsume.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.IncomeDetail;

import java.text.MessageFormat;
import java.util.List;

public class PassInviteDetailAdapter extends BaseQuickAdapter<IncomeDetail.DEntity.IncomeDetailEntity, BaseViewHolder> {


    public PassInviteDetailAdapter(@Nullable List<IncomeDetail.DEntity.IncomeDetailEntity> data) {
        // Same record type as the day-task list, but a different layout with one extra text view.
        super(R.layout.item_invite_middle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDetail.DEntity.IncomeDetailEntity item) {
        TextView tv_transaction_name = helper.getView(R.id.tv_transaction_name);
        TextView tv_transaction_time = helper.getView(R.id.tv_transaction_time);
        TextView tv_transaction_money = helper.getView(R.id.tv_transaction_money);

        TextView tv_transaction_type = helper.getView(R.id.tv_transaction_type);
        TextView tv_transaction_remark = helper.getView(R.id.tv_transaction_remark);

        tv_transaction_time.setText(item.getCreate_time());
        tv_transaction_name.setText(MessageFormat.format("【{0}】",item.getUser_amount_type()));

        // The view with id tv_transaction_type shows getUser_wx_nickname, not a type value.
        tv_transaction_type.setText(item.getUser_wx_nickname());
        tv_transaction_remark.setText(item.getRemark());

        // The "+" is added in front of the completeStringPass result, so the amount always reads
        // as a gain.
        tv_transaction_money.setText(MessageFormat.format("+{0}", StringCompleteUtils.completeStringPass(item.getConsume())));
    }
}
