/*
 * Binds coupon cards that show a logo, a claim period and a title. Card styling alternates between
 * two looks by row position. setNewData replaces the backing list and redraws all rows.
 */
package com.selvitec.live.LGF.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.HnDateUtils;
import com.selvitec.live.LGF.Model.LGFYHJModel;
import com.selvitec.live.R;

import java.util.List;

/**
 * 优惠券
 */
public class LGFYHJAdapter extends BaseQuickAdapter<LGFYHJModel.DBean.YHJModel, BaseViewHolder> {

    private Context mContext;

    public LGFYHJAdapter(Context mContext, List<LGFYHJModel.DBean.YHJModel> list) {
        super(R.layout.item_new_people_coupon, list);
        this.mContext = mContext;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, LGFYHJModel.DBean.YHJModel item) {
        // Even positions (0, 2, 4) get the first background and red-orange action text, and odd
        // positions get the second background and blue text. Both branches run on every bind, so
        // reused rows never keep the wrong style.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.getView(R.id.cl_content).setBackground(mContext.getResources().getDrawable(R.drawable.coupon_bg_2n));
            ((TextView) helper.getView(R.id.tv_receive)).setTextColor(mContext.getResources().getColor(R.color.color_E85F3A));
        } else {
            helper.getView(R.id.cl_content).setBackground(mContext.getResources().getDrawable(R.drawable.coupon_bg_1n));
            ((TextView) helper.getView(R.id.tv_receive)).setTextColor(mContext.getResources().getColor(R.color.color_4A8BFF));
        }
        // Glide loads the logo into the view each time the row is bound, which replaces any
        // earlier image.
        Glide.with(mContext).load(item.logo_img).into(((ImageView) helper.getView(R.id.iv_logo)));
        ((TextView) helper.getView(R.id.tv_time)).setText("领取期限:" + HnDateUtils.stampToDate(item.start_time, "yyyy/MM/dd") + "-" + HnDateUtils.stampToDate(item.end_time, "yyyy/MM/dd"));
        ((TextView) helper.getView(R.id.tv_fee)).setText(item.title);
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
