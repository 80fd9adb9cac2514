/*
 * Binds transaction rows showing the goods name, the total price and the creation time, with the
 * time converted from epoch seconds to a date string in GMT+8.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.TransactionDetail;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DetailMiddleAdapter extends BaseQuickAdapter<TransactionDetail.DEntity.TransactionEntity, BaseViewHolder> {

    public DetailMiddleAdapter(@Nullable List<TransactionDetail.DEntity.TransactionEntity> data) {
        super(R.layout.item_middle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionDetail.DEntity.TransactionEntity item) {
        TextView tv_transaction_name = helper.getView(R.id.tv_transaction_name);
        TextView tv_transaction_time = helper.getView(R.id.tv_transaction_time);
        TextView tv_transaction_money = helper.getView(R.id.tv_transaction_money);
        // create_time must be a numeric string, because Long.parseLong throws
        // NumberFormatException otherwise.
        setTime(tv_transaction_time, Long.parseLong(item.getCreate_time()));
        tv_transaction_name.setText(item.getGoods_name());
        tv_transaction_money.setText(item.getTotal_price());
    }

    private void setTime(TextView textView, long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Seconds are scaled to milliseconds before formatting: e.g. "0" prints as 1970-01-01
        // 08:00:00 because of the GMT+8 zone.
        String mDate = format.format(time * 1000L);
        textView.setText(mDate);
    }
}
