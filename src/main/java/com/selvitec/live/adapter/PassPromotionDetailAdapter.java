/*
 * Binds each promotion income record into a row that shows a title, a formatted time and a
 * "+"-prefixed total. The title is the nickname, or the goods name when the nickname is empty. The
 * time is a Unix-seconds string turned into a GMT+8 date by setTime.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.PassDetail;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description ：邀请推广收益明细列表适配器
 */

public class PassPromotionDetailAdapter extends BaseQuickAdapter<PassDetail.DEntity.PassEntity.PassDetailEntity, BaseViewHolder> {


    public PassPromotionDetailAdapter(@Nullable List<PassDetail.DEntity.PassEntity.PassDetailEntity> data) {
        super(R.layout.item_middle_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PassDetail.DEntity.PassEntity.PassDetailEntity item) {

        TextView tv_transaction_name = helper.getView(R.id.tv_transaction_name);
        TextView tv_transaction_time = helper.getView(R.id.tv_transaction_time);
        TextView tv_transaction_money = helper.getView(R.id.tv_transaction_money);

        // An empty or null time leaves the field blank. Any other value must be a decimal seconds
        // count, or Long.parseLong throws NumberFormatException.
        if (TextUtils.isEmpty(item.getCreate_time())) {
            tv_transaction_time.setText("");
        } else {
            setTime(tv_transaction_time, Long.parseLong(item.getCreate_time()));
        }

        // The nickname takes priority, and the goods name is used only when the nickname is empty
        // or null.
        if (TextUtils.isEmpty(item.getNickname())) {
            tv_transaction_name.setText(item.getGoods_name());
        } else {
            tv_transaction_name.setText(item.getNickname());
        }


        tv_transaction_money.setText(MessageFormat.format("+{0}", StringCompleteUtils.completeStringPass(item.getTotal_price())));
    }

    /**
     * Multiplies the seconds by 1000 to get milliseconds, then formats them in a fixed GMT+8 zone.
     * For example, 0 becomes "1970-01-01 08:00:00", whatever the device's time zone.
     */
    private void setTime(TextView textView, long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        sdf.setTimeZone(tz);
        int millisPerSecond = 1000;
        // Because timestamp is long, the product is computed in long and does not overflow.
        String date = sdf.format(new Date(timestamp * millisPerSecond));
        textView.setText(date);

    }
}
