/*
 * Binds each recommendation record into a list row showing its title, the first goods entry's
 * name, image and prices, a formatted add time, and a status label coloured by its code. The
 * quick-adapter base calls convert for each row. convert uses setGoodsPrice for the two-size price
 * and setTime for the timestamp. Taps on the goods area and the delete icon go to the adapter's
 * child-click listener.
 */
package com.selvitec.live.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.UserRecommendListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class UserRecommendListAdapter extends BaseQuickAdapter<UserRecommendListModel.DBean.RecommendBean.RecommendDetail, BaseViewHolder> {

    public UserRecommendListAdapter(ArrayList<UserRecommendListModel.DBean.RecommendBean.RecommendDetail> data) {
        super(R.layout.item_user_recommend, data);
    }

    /**
     * Only the first goods entry is read, so each item needs at least one goods entry and a
     * numeric add time; otherwise get(0) or parseLong throws.
     */
    @Override
    protected void convert(BaseViewHolder holder, UserRecommendListModel.DBean.RecommendBean.RecommendDetail item) {
        TextView tv_recommend_discount_price = holder.getView(R.id.tv_recommend_discount_price);
        TextView tv_recommend_price = holder.getView(R.id.tv_recommend_price);
        TextView tv_recommend_time = holder.getView(R.id.tv_recommend_time);
        TextView tv_recommend_status = holder.getView(R.id.tv_recommend_status);
        FrescoImageView iv_recommend_photo = holder.getView(R.id.iv_recommend_photo);


        holder.setText(R.id.tv_recommend_name, item.getTitle());
        holder.setText(R.id.tv_recommend_goods_name, item.getGoods_id().get(0).getGoods_name());
        setTime(tv_recommend_time, Long.parseLong(item.getAdd_time()));
        iv_recommend_photo.setImageURI(item.getGoods_id().get(0).getGoods_img());

        setGoodsPrice(tv_recommend_discount_price, "￥" + StringCompleteUtils.completeString(item.getGoods_id().get(0).getGoods_price()));
        if (TextUtils.isEmpty(item.getGoods_id().get(0).getMax_price())) {
            tv_recommend_price.setText("");
        } else {
            tv_recommend_price.setText(item.getGoods_id().get(0).getMax_price());
        }
        // setFlags replaces the paint's whole flag set, which is why anti-aliasing is passed
        // together with strike-through.
        tv_recommend_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_recommend_price.getPaint().setAntiAlias(true);

        tv_recommend_status.setText(item.getStatus_tip());
        // "0" gives blue, "1" green and any other value red; status must be non-null because
        // equals is called on it.
        if (item.getStatus().equals("0")) {
            tv_recommend_status.setTextColor(mContext.getResources().getColor(R.color.color_blue26));
        } else if (item.getStatus().equals("1")) {
            tv_recommend_status.setTextColor(mContext.getResources().getColor(R.color.color_green5));
        } else {
            tv_recommend_status.setTextColor(mContext.getResources().getColor(R.color.color_red23));
        }

        holder.addOnClickListener(R.id.rl_recommend_goods);
        holder.addOnClickListener(R.id.iv_delete_recommend);

    }

    /**
     * Sizes the first character at 12dp and the rest at 16dp, so "￥12.50" shows a small "￥" and a
     * large "12.50"; price needs at least one character for the spans to fit.
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(12, true);
        builder.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(16, true);
        builder.setSpan(span2, 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrice.setText(builder);
    }

    /**
     * time is in seconds, e.g. 1600000000 becomes 1600000000000 ms. The zone is fixed to GMT+8, so
     * every device shows the same clock time.
     */
    private void setTime(TextView textView, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String s = sdf.format(1000 * time);
        textView.setText(s);
    }
}
