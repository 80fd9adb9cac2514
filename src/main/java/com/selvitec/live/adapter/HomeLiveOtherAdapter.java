/*
 * Binds live-room cards. convert fills the title, nickname, cover and avatar, then branches on
 * whether the anchor is live. A live item shows its online count, and a click calls the listener's
 * joinLive. Any other item shows its play count, and a click calls lookDirectBack. Both clicks
 * pass through a two-second throttle, and the cover is loaded through getDraweeController, which
 * decodes it at the same square size the view is given.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.HomeJoinLiveHomeListener;
import com.selvitec.live.R;
import com.selvitec.live.model.HnHomeLiveModel;
import com.live.shoplib.other.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeLiveOtherAdapter extends BaseQuickAdapter<HnHomeLiveModel.DirectBean.ItemsBean, BaseViewHolder> {
	private Context mContext;
	/**
	 * Receives the card clicks, each time with the item's user id.
	 */
	private HomeJoinLiveHomeListener mListener;

	public HomeLiveOtherAdapter(Context context, List<HnHomeLiveModel.DirectBean.ItemsBean> data, HomeJoinLiveHomeListener listener) {
		super(R.layout.item_comm_live, data);
		this.mContext = context;
		this.mListener = listener;
	}

	@SuppressLint("CheckResult")
	@Override
	protected void convert(BaseViewHolder helper, final HnHomeLiveModel.DirectBean.ItemsBean item) {
		helper.setText(R.id.tv_direct_title, item.getAnchor_live_title());
		helper.setText(R.id.tv_direct_user_name, item.getUser_nickname());
		FrescoImageView iv_direct_cover = helper.getView(R.id.iv_direct_cover);
		FrescoImageView iv_direct_user_photo = helper.getView(R.id.iv_direct_user_photo);
		LinearLayout ll_direct_start = helper.getView(R.id.ll_direct_start);
		LinearLayout ll_direct_close = helper.getView(R.id.ll_direct_close);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_direct_cover.getLayoutParams();
		// The cover height is the screen width less a 16dp margin on each side. This matches the
		// size getDraweeController decodes at; on a 1080 px screen where 16dp is 48 px, that gives
		// 984 px.
		layoutParams.height = ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 16) * 2;
		iv_direct_cover.setLayoutParams(layoutParams);

		getDraweeController(iv_direct_cover, item.getAnchor_live_img());
		iv_direct_user_photo.setImageURI(item.getUser_avatar());
		// Only the exact string "Y" counts as live; null or any other value takes the replay
		// branch.
		if ("Y".equals(item.getAnchor_is_live())) {
			ll_direct_start.setVisibility(View.VISIBLE);
			ll_direct_close.setVisibility(View.GONE);
			helper.setText(R.id.tv_look_direct_person_num, HnUtils.setNoPointW(item.getAnchor_live_onlines()) + "人");

			// A click is passed on at most once every two seconds, so repeated taps do not join
			// the room twice.
			RxView.clicks(helper.itemView).throttleFirst(2, TimeUnit.SECONDS)
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object o) {
							// joinLive receives the user id and an empty string as its second
							// argument.
							mListener.joinLive(item.getUser_id(), "");
						}
					});
		} else {
			ll_direct_start.setVisibility(View.GONE);
			ll_direct_close.setVisibility(View.VISIBLE);
			helper.setText(R.id.tv_direct_look_num_close, HnUtils.setNoPointW(item.getPlay_num()) + "观看");

			RxView.clicks(helper.itemView).throttleFirst(2, TimeUnit.SECONDS)
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object o) {
							mListener.lookDirectBack(item.getUser_id());
						}
					});
		}
	}

	//加载图片
	private void getDraweeController(SimpleDraweeView simpleDraweeView, String url) {
		// Parses the URL and builds a Fresco request whose ResizeOptions decode the image down to
		// the cover's square size rather than its full resolution.
		Uri uri = Uri.parse(url);
		int width = ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 16) * 2;
		int height = width;
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height))
				.build();
		// setOldController lets Fresco reuse the view's current controller when the cell is
		// rebound. The listener is the library's base class with nothing overridden.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request)
				.setOldController(simpleDraweeView.getController())
				.setControllerListener(new BaseControllerListener<ImageInfo>())
				.build();
		simpleDraweeView.setController(controller);
	}

}
