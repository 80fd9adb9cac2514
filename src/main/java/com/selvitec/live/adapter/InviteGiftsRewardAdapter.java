/*
 * Binds invite reward records: each row shows the given money prefixed with "+", the reward
 * description, and the creation time exactly as the model supplies it, with no date parsing.
 */
package com.selvitec.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvitec.live.R;
import com.selvitec.live.model.InvitePersonRewardModel;

import java.text.MessageFormat;
import java.util.List;

public class InviteGiftsRewardAdapter extends BaseQuickAdapter<InvitePersonRewardModel.DEntity.InvitePersonReward, BaseViewHolder> {
    public InviteGiftsRewardAdapter(List<InvitePersonRewardModel.DEntity.InvitePersonReward> data, Context context) {
        super(R.layout.item_user_code_detail, data);
        // Stores the caller's context in the base adapter's `mContext` field; `convert` does not
        // read it.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitePersonRewardModel.DEntity.InvitePersonReward item) {
        TextView tv_recording_time = helper.getView(R.id.tv_recording_time);
        TextView tv_recording_money = helper.getView(R.id.tv_recording_money);
        TextView tv_recording_type = helper.getView(R.id.tv_recording_type);

        // `MessageFormat` fills `{0}` with the value's formatted form, so the result depends on
        // the type `getGive_money` returns.
        tv_recording_money.setText(MessageFormat.format("+{0}", item.getGive_money()));
        tv_recording_type.setText(item.getDes());
        tv_recording_time.setText(item.getGmt_create());

    }
}
