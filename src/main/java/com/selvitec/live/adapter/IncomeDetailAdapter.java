/*
 * Binds income records in the same row layout as the cash income list. The amount comes from
 * `pass_total`, formatted by `StringCompleteUtils.completeStringPass` with a "+" prefix. Each row
 * also shows the order number after a fixed label and the creation time as a GMT+8 date string.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.IncomeDetail;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class IncomeDetailAdapter extends BaseQuickAdapter<IncomeDetail.DEntity.IncomeDetailEntity, BaseViewHolder> {
    public IncomeDetailAdapter(@Nullable List<IncomeDetail.DEntity.IncomeDetailEntity> data) {
        super(R.layout.item_middle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeDetail.DEntity.IncomeDetailEntity item) {
        TextView tv_transaction_name = helper.getView(R.id.tv_transaction_name);
        TextView tv_transaction_time = helper.getView(R.id.tv_transaction_time);
        TextView tv_transaction_money = helper.getView(R.id.tv_transaction_money);
        // A blank time field shows nothing; a non-numeric value would make `Long.parseLong` throw
        // during binding.
        if (TextUtils.isEmpty(item.getCreate_time())) {
            tv_transaction_time.setText("");
        } else {
            setTime(tv_transaction_time, Long.parseLong(item.getCreate_time()));
        }
        tv_transaction_name.setText(MessageFormat.format("【订单号】{0}", item.getOrder_sn()));
        tv_transaction_money.setText(MessageFormat.format("+{0}", StringCompleteUtils.completeStringPass(item.getPass_total())));
    }

    /**
     * The record time is in epoch seconds and is scaled to milliseconds before formatting; an
     * input of 0 renders as "1970-01-01 08:00:00" because the zone is fixed to GMT+8.
     */
    private void setTime(TextView textView, long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String time = sdf.format(seconds * 1000);
        textView.setText(time);
    }
}
