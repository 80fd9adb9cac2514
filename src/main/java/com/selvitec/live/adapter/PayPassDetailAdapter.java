/*
 * Binds each order record into a row with a formatted creation time, a title of 【订单号】 followed by
 * the order number, and a "+"-prefixed pass total. The time is read as Unix seconds and shown in
 * GMT+8.
 */
package com.selvitec.live.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.UserPassShopModel;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PayPassDetailAdapter extends BaseQuickAdapter<UserPassShopModel.DEntity.UserPassShopDetailEntity, BaseViewHolder> {

    public PayPassDetailAdapter(@Nullable List<UserPassShopModel.DEntity.UserPassShopDetailEntity> data) {
        super(R.layout.item_middle_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPassShopModel.DEntity.UserPassShopDetailEntity item) {
        TextView tv_transaction_name = helper.getView(R.id.tv_transaction_name);
        TextView tv_transaction_time = helper.getView(R.id.tv_transaction_time);
        TextView tv_transaction_money = helper.getView(R.id.tv_transaction_money);
        // A blank time gives an empty field. A time that is not a number makes Long.parseLong
        // throw NumberFormatException, and the row fails to bind.
        if (TextUtils.isEmpty(item.getCreate_time())){
            tv_transaction_time.setText("");
        }else{
            setTime(tv_transaction_time, Long.parseLong(item.getCreate_time()));
        }
        tv_transaction_name.setText(MessageFormat.format("【订单号】{0}",item.getOrder_sn() ));

        // The amount comes from getPass_total, is formatted by completeStringPass, and is then
        // given a "+" prefix.
        tv_transaction_money.setText(MessageFormat.format("+{0}", StringCompleteUtils.completeStringPass(item.getPass_total())));
    }

    /**
     * Converts seconds to milliseconds in long arithmetic and formats them in fixed GMT+8. For
     * example, 86400 becomes "1970-01-02 08:00:00".
     */
    private void setTime(TextView textView, long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        sdf.setTimeZone(tz);
        int millisPerSecond = 1000;
        String date = sdf.format(new Date(timestamp * millisPerSecond));
        textView.setText(date);

    }
}
