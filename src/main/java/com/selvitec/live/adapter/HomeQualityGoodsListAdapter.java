/*
 * Shows quality goods as cards in the same layout as the factory goods list. convert sizes the
 * photo box from the screen width and fills the cover, name, current price, struck-through earlier
 * price and view count. It also wires a throttled click that opens GoodsDetailActivity for the
 * item. setGoodsPrice turns the price string that convert builds, with a leading currency sign,
 * into text of three sizes.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.HomeQualityGoodsModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.other.ScreenUtils;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeQualityGoodsListAdapter extends BaseQuickAdapter<HomeQualityGoodsModel.Bean.HomeQualityGoodsList, BaseViewHolder> {

    /**
     * Context from the constructor, used for screen metrics and for starting the detail activity;
     * it hides the base adapter's own context field.
     */
    private Context mContext;

    public HomeQualityGoodsListAdapter(Context context, List<HomeQualityGoodsModel.Bean.HomeQualityGoodsList> data) {
        super(R.layout.item_home_factory_goods, data);
        this.mContext = context;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final HomeQualityGoodsModel.Bean.HomeQualityGoodsList item) {
        FrescoImageView mImgCover = helper.getView(R.id.item_meiyi_img_cover);
        RelativeLayout rl_goods_photo=helper.getView(R.id.rl_goods_photo);
        int width = ScreenUtils.getScreenW(mContext);
        ViewGroup.LayoutParams layoutParams = rl_goods_photo.getLayoutParams();
        // The height is half of the screen width less 20dp, minus another 5dp. On a 1080 px screen
        // where 20dp is 60 px and 5dp is 15 px, that gives 1020 / 2 - 15 = 495 px.
        layoutParams.height=(width-ScreenUtils.dp2px(mContext,20))/2-ScreenUtils.dp2px(mContext,5);
        rl_goods_photo.setLayoutParams(layoutParams);
        TextView mTextGoodsName = helper.getView(R.id.item_meiyi_text_name);
        TextView mTextPrice = helper.getView(R.id.item_meiyi_text_price);
        TextView mTextCount = helper.getView(R.id.item_meiyi_text_count);
        TextView tv_goods_before_price=helper.getView(R.id.tv_goods_before_price);
        mImgCover.setImageURI(item.getGoods_img());
        mTextGoodsName.setText(item.getGoods_name());
        setGoodsPrice(mTextPrice, "￥" + StringCompleteUtils.completeString(item.getGoods_store_price()));
        tv_goods_before_price.setText(StringCompleteUtils.completeString(item.getGoods_price()));
        // setFlags overwrites all paint flags, so the anti-alias flag is combined with the
        // strike-through flag here to keep smooth edges.
        tv_goods_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_goods_before_price.getPaint().setAntiAlias(true);
        // With a numeric view count, MessageFormat inserts grouping separators, so 12345 becomes
        // "12,345浏览".
        mTextCount.setText(MessageFormat.format("{0}浏览", item.getView_num()));
        // throttleFirst passes the first click and ignores later ones for one second, so a double
        // tap starts GoodsDetailActivity only once.
        RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //跳转商品详情
                        Intent intent=new Intent();
                        intent.putExtra("goods_id",String.valueOf(item.getGoods_id()));
                        // isDiscount is put only when act_catid equals "1"; any other value,
                        // including null, sends the intent without it.
                        if ("1".equals(item.getAct_catid())){
                            intent.putExtra("isDiscount",true);
                        }
                        intent.setClass(mContext, GoodsDetailActivity.class);
                        mContext.startActivity(intent);

                    }
                });
    }

    /**
     * Applies three absolute sizes in dip. The first character gets 11, the text from index 1 up
     * to the first '.' gets 17, and the '.' with the decimals gets 12. For "￥8.90" that is "￥" at
     * 11, "8" at 17 and ".90" at 12. The string is expected to contain a '.' after its first
     * character.
     */
    private void setGoodsPrice(TextView tvPrice, String price){
        SpannableStringBuilder textSpan = new SpannableStringBuilder(price);

        textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(11, true), 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(17, true), 1,price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        tvPrice.setText(textSpan);
    }

}
