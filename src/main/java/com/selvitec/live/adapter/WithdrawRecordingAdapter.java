/*
 * Binds withdrawal records into rows with time, negated amount, type label and coloured status,
 * and opens the detail screen for a tapped row. Both constructors store the context used for
 * colours and for starting the activity. setTime renders the seconds-based timestamp on a fixed
 * GMT+8 clock.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.WithdrawRecord;
import com.selvitec.live.newdata.DetailWithdrawActivity;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WithdrawRecordingAdapter extends BaseQuickAdapter<WithdrawRecord.DEntity.WithdrawEntity.RecordItemEntity, BaseViewHolder> {

    public WithdrawRecordingAdapter(@Nullable List<WithdrawRecord.DEntity.WithdrawEntity.RecordItemEntity> data, Context context) {
        super( R.layout.item_withdraw_recording, data );
        mContext = context;
    }

    public WithdrawRecordingAdapter(Context context) {
        super( R.layout.item_withdraw_recording );
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawRecord.DEntity.WithdrawEntity.RecordItemEntity item) {
        TextView tv_recording_time = (TextView) holder.getView( R.id.tv_recording_time );
        TextView tv_recording_money = (TextView) holder.getView( R.id.tv_recording_money );
        TextView tv_recording_type = (TextView) holder.getView( R.id.tv_recording_type );
        TextView tv_recording_status = (TextView) holder.getView( R.id.tv_recording_status );
        // The listener is set again on every bind and captures this row's item, so a recycled row
        // opens the record it now shows.
        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(  );
                intent.setClass( mContext, DetailWithdrawActivity.class );
                intent.putExtra( "id",item.getId());
                mContext.startActivity( intent );
            }
        } );

        // Shows the amount with a leading minus, e.g. cash "100" displays as "-100".
        tv_recording_money.setText( MessageFormat.format( "-{0}", item.getCash() ) );
        setTime( tv_recording_time, Long.parseLong( item.getTime() ) );
        // Codes "1", "2", "4" and "5" have their own labels; any other code, "3" included, gets
        // the same label as "2", and a null type throws.
        switch (item.getType()) {
            case "1":
                tv_recording_type.setText( "金币提现" );
                break;
            case "2":
                tv_recording_type.setText( "提现" );
                break;
            case "4":
                tv_recording_type.setText( "通证提现" );
                break;
            case "5":
                tv_recording_type.setText( "返佣提现" );
                break;
            default:
                tv_recording_type.setText( "提现" );
        }
        // "N" is red, while "Y" and "C" are grey. An unknown status gets the in-progress text but
        // keeps the colour the view already had.
        switch (item.getStatus()) {
            case "N":
                tv_recording_status.setText( "提现失败" );
                tv_recording_status.setTextColor( mContext.getResources().getColor( R.color.color_red18 ) );
                break;
            case "Y":
                tv_recording_status.setText( "提现成功" );
                tv_recording_status.setTextColor( mContext.getResources().getColor( R.color.color_text_gray101 ) );
                break;
            case "C":
                tv_recording_status.setText( "提现中" );
                tv_recording_status.setTextColor( mContext.getResources().getColor( R.color.color_text_gray101 ) );
                break;
            default:
                tv_recording_status.setText( "提现中" );
                break;
        }
    }

    private void setTime(TextView textView, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.CHINA );
        sdf.setTimeZone( TimeZone.getTimeZone( "GMT+8" ) );
        // Converts seconds to milliseconds in long arithmetic, e.g. 1600000000 becomes
        // 1600000000000.
        String s = sdf.format( 1000 * time );
        textView.setText( s );
    }
}
