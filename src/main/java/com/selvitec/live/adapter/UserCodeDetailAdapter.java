/*
 * Shows points records, each with the amount prefixed by a plus sign, a creation time formatted in
 * UTC+8, and a source text.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.IntegralDetailModel;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class UserCodeDetailAdapter extends BaseQuickAdapter<IntegralDetailModel.DEntity.IntegralDetail, BaseViewHolder> {

    public UserCodeDetailAdapter(List<IntegralDetailModel.DEntity.IntegralDetail> data, Context context) {
        super(R.layout.item_user_code_detail, data);
        // Stores the caller's context in the inherited mContext field.
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralDetailModel.DEntity.IntegralDetail item) {
        TextView tv_recording_time=(TextView)holder.getView(R.id.tv_recording_time);
        TextView tv_recording_money=(TextView)holder.getView(R.id.tv_recording_money);
        TextView tv_recording_type=(TextView)holder.getView(R.id.tv_recording_type);
        // Puts a plus sign in front of each amount.
        tv_recording_money.setText(MessageFormat.format("+{0}", item.getValue()));
        // create_time must be a decimal string of seconds, or Long.parseLong throws
        // NumberFormatException.
        setTime(tv_recording_time,Long.parseLong(item.getCreate_time()));
        tv_recording_type.setText(item.getFrom());
    }

    private void setTime(TextView textView,long time){
        // 时间戳单位为秒
        SimpleDateFormat sdf =  new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss",Locale.CHINA );
        // A fixed GMT+8 zone gives the same printed time on any device. The seconds are multiplied
        // by 1000 to get milliseconds, so 0 prints as 1970-01-01 08:00:00.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String s = sdf.format(time * 1000);
        textView.setText(s);
    }
}
