/*
 * Binds goods search results into cards whose photo area height is half the screen width minus
 * margins. Each card shows the cover, the name, and the sale price with the currency sign, whole
 * part and decimals in three sizes. It also shows the original price struck through and a view
 * count. Clicks on a card are throttled to one per second and open the goods detail page with the
 * goods id, adding a discount flag when the item's `act_catid` is "1".
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.bean.SearchGoodsModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.other.ScreenUtils;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeSearchGoodsAdapter extends BaseQuickAdapter<SearchGoodsModel.DEntity.GoodsEntity.ItemsEntity, BaseViewHolder> {
    public HomeSearchGoodsAdapter(List<SearchGoodsModel.DEntity.GoodsEntity.ItemsEntity> list) {
        super(R.layout.item_home_factory_goods, list);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final SearchGoodsModel.DEntity.GoodsEntity.ItemsEntity item) {
        final FrescoImageView mImgCover = helper.getView(R.id.item_meiyi_img_cover);
        RelativeLayout rl_goods_photo = helper.getView(R.id.rl_goods_photo);
        int width = ScreenUtils.getScreenW(mContext);
        ViewGroup.LayoutParams layoutParams = rl_goods_photo.getLayoutParams();
        // Only the height is set: (screen width − 20dp) / 2 − 5dp, e.g. on a 1080 px screen where
        // 20dp is 60 px and 5dp is 15 px, (1080 − 60) / 2 − 15 = 495 px.
        layoutParams.height = (width - ScreenUtils.dp2px(mContext, 20)) / 2 - ScreenUtils.dp2px(mContext, 5);
        rl_goods_photo.setLayoutParams(layoutParams);
        TextView mTextGoodsName = helper.getView(R.id.item_meiyi_text_name);
        TextView mTextPrice = helper.getView(R.id.item_meiyi_text_price);
        TextView mTextCount = helper.getView(R.id.item_meiyi_text_count);
        TextView tv_goods_before_price = helper.getView(R.id.tv_goods_before_price);

        mImgCover.setImageURI(item.getGoods_img());
        mTextGoodsName.setText(item.getGoods_name());
        // The currency sign is prepended here because `setGoodsPrice` sizes character 0 separately
        // from the rest.
        setGoodsPrice(mTextPrice, "￥" + StringCompleteUtils.completeString(item.getGoods_store_price()));
        tv_goods_before_price.setText(StringCompleteUtils.completeString(item.getGoods_price()));
        // `setFlags` replaces all paint flags, so anti-aliasing is passed together with
        // strike-through to keep it.
        tv_goods_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_goods_before_price.getPaint().setAntiAlias(true);
        mTextCount.setText(MessageFormat.format("{0}浏览", item.getView_num()));
        // `throttleFirst` keeps the first click and drops any others within the next second, so a
        // double tap opens one detail page; the returned subscription is not kept, hence the
        // `CheckResult` suppression.
        RxView
                .clicks(helper.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        // The goods id is sent as a String whatever type the model returns.
                        intent.putExtra("goods_id", String.valueOf(item.getGoods_id()));

                        if (item.getAct_catid().equals("1")) {
                            intent.putExtra("isDiscount", true);
                        }

                        intent.setClass(mContext, GoodsDetailActivity.class);
                        mContext.startActivity(intent);
                    }
                });
    }

    /**
     * Sizes three ranges in dp: character 0 at 11, from 1 up to the first '.' at 17, and from the
     * '.' to the end at 12. For "￥128.00" that gives "￥" 11, "128" 17, ".00" 12. The string must
     * contain a '.' after index 0, since the span bounds come from `indexOf(".")`.
     */
    private void setGoodsPrice(TextView tvPrice, String s) {
        SpannableStringBuilder sb = new SpannableStringBuilder(s);
        sb.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(17, true), 1, s.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(12, true), s.indexOf("."), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sb);
    }
}
