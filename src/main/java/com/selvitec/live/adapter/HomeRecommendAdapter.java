/*
 * Binds recommendation posts. convert fills the shop avatar, label image, name, content and view
 * count, formats the post time, and shows the first linked goods item if there is one. It also
 * nests a three-column grid of the post's images and videos. Clicks on the goods box, the share
 * icon and the avatar are registered as child clicks, so they reach the item-child listener that
 * the owner sets on this adapter. setTime and setGoodsPrice format text for convert.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

public class HomeRecommendAdapter extends BaseQuickAdapter<UserRecommendListModel.DBean.RecommendBean.RecommendDetail, BaseViewHolder> {

	private Context mContext;

	public HomeRecommendAdapter(Context context, ArrayList<UserRecommendListModel.DBean.RecommendBean.RecommendDetail> data) {
		super(R.layout.item_home_recommend_shop, data);
		this.mContext = context;
	}

	@SuppressLint("CheckResult")
	@Override
	protected void convert(BaseViewHolder helper, UserRecommendListModel.DBean.RecommendBean.RecommendDetail item) {
		ImageView iv_home_recommend_photo = helper.getView(R.id.iv_home_recommend_photo);
		TextView tv_home_recommend_time = helper.getView(R.id.tv_home_recommend_time);
		TextView tv_home_recommend_price = helper.getView(R.id.tv_home_recommend_price);
		TextView tv_home_recommend_discount_price = helper.getView(R.id.tv_home_recommend_discount_price);
		RecyclerView rv_home_recommend_goods = helper.getView(R.id.rv_home_recommend_goods);
		FrescoImageView iv_recommend_label = helper.getView(R.id.iv_recommend_label);
		FrescoImageView iv_home_recommend_user_photo = helper.getView(R.id.iv_home_recommend_user_photo);
		RelativeLayout rl_home_recommend_goods = helper.getView(R.id.rl_home_recommend_goods);
		iv_recommend_label.setImageURI(item.getIs_red_tip());
		iv_home_recommend_user_photo.setImageURI(item.getShop_icon());
		helper.setText(R.id.tv_home_recommend_view_num,item.getView_num()+"浏览");
		helper.setText(R.id.tv_home_recommend_user_name,item.getName());
		helper.setText(R.id.tv_home_recommend_desc, item.getContent());
		// Only the first element of goods_id supplies the name, image and prices. A null or empty
		// list skips the name here, and the goods box is hidden below.
		if (item.getGoods_id() != null && item.getGoods_id().size() != 0) {
			helper.setText(R.id.tv_recommend_goods_name, item.getGoods_id().get(0).getGoods_name());
		}
		// add_time must be a decimal count of seconds; Long.parseLong throws on null or
		// non-numeric text.
		setTime(tv_home_recommend_time, Long.parseLong(item.getAdd_time()));
		if (item.getGoods_id() == null || item.getGoods_id().size() == 0) {
			rl_home_recommend_goods.setVisibility(View.GONE);
		} else {
			rl_home_recommend_goods.setVisibility(View.VISIBLE);
			Glide.with(mContext)
					.load(item.getGoods_id().get(0).getGoods_img())
					.into(iv_home_recommend_photo);
			setGoodsPrice(tv_home_recommend_discount_price,"￥" + StringCompleteUtils.completeString(item.getGoods_id().get(0).getGoods_price()));
			// A null or empty max_price clears the text, so no stale value remains from a recycled
			// view.
			if (TextUtils.isEmpty(item.getGoods_id().get(0).getMax_price())) {
				tv_home_recommend_price.setText("");
			} else {
				tv_home_recommend_price.setText(item.getGoods_id().get(0).getMax_price());
			}

			// setFlags replaces every paint flag, so anti-aliasing is OR'ed in with the
			// strike-through.
			tv_home_recommend_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tv_home_recommend_price.getPaint().setAntiAlias(true);
		}

		// A new grid manager and HomeRecommendGoodsAdapter are built on every bind, so the inner
		// grid always shows the current item's imgs, videos, title and background. Turning off
		// nested scrolling stops the grid from scrolling separately inside the outer list.
		GridLayoutManager manager = new GridLayoutManager(mContext, 3);
		rv_home_recommend_goods.setLayoutManager(manager);
		rv_home_recommend_goods.setNestedScrollingEnabled(false);
		HomeRecommendGoodsAdapter adapter = new HomeRecommendGoodsAdapter(mContext, item.getImgs(), item.getVideos(), item.getTitle(), item.getBackground());
		rv_home_recommend_goods.setAdapter(adapter);
		// addOnClickListener routes clicks on these child views to the adapter's item-child click
		// listener, along with the item position.
		helper.addOnClickListener(R.id.rl_home_recommend_goods);
		helper.addOnClickListener(R.id.iv_share_home_recommend);
		helper.addOnClickListener(R.id.iv_home_recommend_user_photo);
	}

	//设置时间
	private void setTime(TextView textView, long time) {
		// Multiplies the seconds by 1000 to get epoch milliseconds, in long arithmetic because
		// time is a long. The fixed GMT+8 zone and Chinese locale make the text independent of the
		// device's settings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		String s = sdf.format(1000 * time);
		textView.setText(s);
	}

	/**
	 * Uses two sizes in dip: 12 for the first character and 16 for the rest. For example, "￥99.00"
	 * shows "￥" at 12 and "99.00" at 16. Unlike the three-part price styling, this needs no '.' in
	 * the string.
	 */
	private void setGoodsPrice(TextView tvPrice,String price){
		SpannableStringBuilder textSpan = new SpannableStringBuilder(price);

		textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(12, true), 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		textSpan.setSpan(new android.text.style.AbsoluteSizeSpan(16, true), 1,price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

		tvPrice.setText(textSpan);
	}
}
