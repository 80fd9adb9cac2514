/*
 * Binds discounted goods into rows with a Fresco image decoded at 140dp, the name, a
 * struck-through reference price worked out as 1.8 times the price, the current price with a large
 * integer part and smaller decimals, and a buy button. The button's text and background depend on
 * sale-state fields that setTypeTime sets once for every row, so the host calls it and then
 * rebinds for the button to follow the current session. Colored labels are added only while they
 * fit the remaining width. A row tap, throttled to one per second, opens GoodsDetailActivity
 * flagged as a discount item.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.utils.StringCompleteUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.DiscountGoodsModel;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.live.shoplib.other.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DiscountShopGoodsAdapter extends BaseQuickAdapter<DiscountGoodsModel.DEntity.DiscountGoodsDEntity, BaseViewHolder> {
    /**
     * Reassigned on every bind, so it holds the container of the most recently bound row.
     */
    RelativeLayout rl_content;
    private String type;
    private String name;
    private String stats;

    public DiscountShopGoodsAdapter(@Nullable List<DiscountGoodsModel.DEntity.DiscountGoodsDEntity> data) {
        super(R.layout.item_discount_qt, data);
    }

    @SuppressLint({"CheckResult", "WrongConstant"})
    @Override
    protected void convert(BaseViewHolder holder, DiscountGoodsModel.DEntity.DiscountGoodsDEntity item) {
        FrescoImageView mIvIco = holder.getView(R.id.iv_discount_goods_photo);
        TextView tv_discount_goods_price = holder.getView(R.id.tv_discount_goods_price);
        TextView tv_before_goods_price = holder.getView(R.id.tv_before_goods_price);
        TextView tv_start_discount_goods = holder.getView(R.id.tv_start_discount_goods);
        rl_content = holder.getView(R.id.rl_content);
        // When stats is empty, the button is left untouched, and a recycled row keeps whatever it
        // last showed. "presell" shows not-started. "open" shows not-started when name is "即将开抢",
        // shows buy-now for any other non-empty name, and leaves the button alone when name is
        // empty. Any other stats value shows buy-now.
        if (!TextUtils.isEmpty(stats)) {
            if (stats.equals("presell")) {
                tv_start_discount_goods.setText("未开抢");
                tv_start_discount_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_discount_empty));
            } else if (stats.equals("open")) {
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals("即将开抢")) {
                        tv_start_discount_goods.setText("未开抢");
                        tv_start_discount_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_discount_empty));
                    } else {
                        tv_start_discount_goods.setText("立即抢购");
                        tv_start_discount_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_discount_buy));
                    }
                }
            } else {
                tv_start_discount_goods.setText("立即抢购");
                tv_start_discount_goods.setBackground(mContext.getResources().getDrawable(R.drawable.bg_discount_buy));
            }
        }

        getDraweeController(mIvIco, item.getGoods_img());
        holder.setText(R.id.tv_discount_goods_name, item.getGoods_name());
        // The reference price is the parsed price times 1.8, e.g. "10" becomes 18.0, passed
        // through StringCompleteUtils.completeString and prefixed with ￥. parseDouble throws on a
        // non-numeric price.
        tv_before_goods_price.setText(MessageFormat.format("￥{0}", StringCompleteUtils.completeString(String.valueOf(Double.parseDouble(item.getPrice()) * 1.8))));
        // Strike-through and anti-aliasing are set in one call because setFlags replaces all
        // existing flags.
        tv_before_goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间线
        // setGoodsPrice needs a '.' in the string it receives.
        setGoodsPrice(tv_discount_goods_price, StringCompleteUtils.completeString(item.getGoods_price()));
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens the detail screen once.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("isDiscount", true);
                intent.putExtra("goods_id", item.getGoods_id());
                intent.putExtra("isNormalDiscount", true);
                intent.setClass(mContext, GoodsDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        LinearLayout ll_label = holder.getView(R.id.ll_label);
        List<String> label_name = item.getLabel_name();
        // Labels from the row's previous item are removed first, since rows are recycled.
        ll_label.removeAllViews();
        int width_num = 0;
        // Each label has the form text:color, e.g. "新品:#FF0000". A label without ':' fails on
        // split[1], and an unparsable color makes Color.parseColor throw.
        for (String lm : label_name) {
            String[] split = lm.split(":");
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_label, null);
            TextView tv_label_name = view.findViewById(R.id.tv_label_name);
            tv_label_name.setText(split[0]);
            tv_label_name.setTextColor(Color.parseColor(split[1]));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setGradientType(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 9));
            drawable.setStroke(ScreenUtils.dp2px(mContext, 1), Color.parseColor(split[1]));
            drawable.setColor(mContext.getResources().getColor(R.color.white));
            tv_label_name.setBackground(drawable);
            // Measuring with 0, 0 uses UNSPECIFIED specs, which gives the label's natural width
            // including its padding.
            tv_label_name.measure(0, 0);
            int width_tv = tv_label_name.getMeasuredWidth();
            width_num = width_num + width_tv;
            width_num = width_num + ScreenUtils.dp2px(mContext, 6);
            // The running width, including 6dp of spacing per label, must stay under the screen
            // width minus 180dp. For example, at 1080px and density 3 the limit is 540px: labels
            // of 200 and 250 give totals of 218 and 486 and are added, and a third of 100 reaches
            // 604 and is skipped. The total keeps growing after the first overflow, so every later
            // label is skipped too.
            if (width_num < ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 180)) {
                ll_label.addView(view);
            }
        }
    }

    /**
     * Stores the sale state that convert reads for every row. It takes effect only on rows bound
     * after the call.
     */
    public void setTypeTime(String type, String name, String stats) {
        this.type = type;
        this.name = name;
        this.stats = stats;
    }

    /**
     * Changes only type and leaves name and stats as they were.
     */
    public void setTypeTime(String type) {
        this.type = type;
    }


    /**
     * 设置商品价格
     */
    private void setGoodsPrice(TextView tvPrice, String price) {
        // The digits before '.' get 17sp and the rest, from '.' onward, get 12sp, so "12.50" shows
        // "12" large and ".50" small. Without a '.', indexOf returns -1 and setSpan rejects the
        // range.
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        builder.setSpan(new AbsoluteSizeSpan(17, true), 0, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(builder);
    }

    /**
     * ResizeOptions has Fresco decode at about 140dp square instead of full size. Passing the old
     * controller lets a recycled view reuse its existing controller resources.
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String imageUrl) {
        Uri uri = Uri.parse(imageUrl);
        int reqWidth = ScreenUtils.dp2px(mContext, 140);
        int reqHeight = ScreenUtils.dp2px(mContext, 140);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(reqWidth, reqHeight))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(simpleDraweeView.getController());
        DraweeController controller1 = builder.setControllerListener(new BaseControllerListener<ImageInfo>()).build();
        simpleDraweeView.setController(controller1);
    }
}
