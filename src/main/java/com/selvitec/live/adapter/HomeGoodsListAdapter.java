/*
 * Shows goods as cards. convert sizes the photo box from the screen width and fills the cover,
 * name, current price, struck-through earlier price and view count. It also wires a throttled
 * click that opens GoodsDetailActivity with the item's id. setGoodsPrice styles the current price,
 * which convert passes in with a leading currency sign.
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
import com.selvitec.live.model.bean.HomeFactoryGoodsBean;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.other.ScreenUtils;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeGoodsListAdapter extends BaseQuickAdapter<HomeFactoryGoodsBean.DBean.HomeGoodsBean.GoodsBean, BaseViewHolder> {

	/**
	 * Context from the constructor, used for screen metrics and for starting the detail activity;
	 * it hides the base adapter's own context field.
	 */
	private Context mContext;

	public HomeGoodsListAdapter(Context context, List<HomeFactoryGoodsBean.DBean.HomeGoodsBean.GoodsBean> data) {
		super(R.layout.item_home_factory_goods, data);
		this.mContext = context;
	}

	@SuppressLint("CheckResult")
	@Override
	protected void convert(BaseViewHolder helper, final HomeFactoryGoodsBean.DBean.HomeGoodsBean.GoodsBean item) {
		FrescoImageView mImgCover = helper.getView(R.id.item_meiyi_img_cover);
		RelativeLayout rl_goods_photo = helper.getView(R.id.rl_goods_photo);
		int width = ScreenUtils.getScreenW(mContext);
		ViewGroup.LayoutParams layoutParams = rl_goods_photo.getLayoutParams();
		// The photo box height is half of the screen width less 20dp, minus another 5dp. On a 1080
		// px screen where 20dp is 60 px and 5dp is 15 px, that is 1020 / 2 - 15 = 495 px.
		layoutParams.height = (width - ScreenUtils.dp2px(mContext, 20)) / 2 - ScreenUtils.dp2px(mContext, 5);
		rl_goods_photo.setLayoutParams(layoutParams);
		TextView mTextGoodsName = helper.getView(R.id.item_meiyi_text_name);
		TextView mTextPrice = helper.getView(R.id.item_meiyi_text_price);
		TextView mTextCount = helper.getView(R.id.item_meiyi_text_count);
		TextView tv_goods_before_price = helper.getView(R.id.tv_goods_before_price);
		mImgCover.setImageURI(item.getGoods_img());
		mTextGoodsName.setText(item.getGoods_name());
		setGoodsPrice(mTextPrice, "￥" + StringCompleteUtils.completeString(item.getGoods_store_price()));
		tv_goods_before_price.setText(StringCompleteUtils.completeString(item.getGoods_price()));
		// setFlags replaces every paint flag, so anti-aliasing is OR'ed back in next to the
		// strike-through.
		tv_goods_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tv_goods_before_price.getPaint().setAntiAlias(true);
		// MessageFormat adds grouping separators to a numeric argument, so a view count of 12345
		// would show as 12,345 before the suffix.
		mTextCount.setText(MessageFormat.format("{0}浏览", item.getView_num()));

		// throttleFirst lets the first click through and drops any others for one second, so a
		// quick double tap opens the detail screen once.
		RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						//跳转商品详情
						Intent intent = new Intent();
						intent.putExtra("goods_id",String.valueOf(item.getGoods_id()));
						// The discount extra is added only when act_catid is exactly "1"; a null
						// or any other value leaves the extra out of the intent.
						if ("1".equals(item.getAct_catid())){
							intent.putExtra("isDiscount",true);
						}
						intent.setClass(mContext, GoodsDetailActivity.class);
						mContext.startActivity(intent);

					}
				});
	}

	/**
	 * Sizes the price in three parts: the first character, the characters up to the first '.', and
	 * the '.' with everything after it. For "￥12.50" that is 11 for "￥", 17 for "12" and 12 for
	 * ".50", all in dip because the second argument is true. The text is expected to hold a '.'
	 * after its first character.
	 */
	private void setGoodsPrice(TextView tvPrice, String price){
		SpannableStringBuilder textSpan = new SpannableStringBuilder(price);

		textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(11, true), 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(17, true), 1,price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(12, true), price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

		tvPrice.setText(textSpan);
	}
}
