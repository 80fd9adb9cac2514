/*
 * Binds live-search results to list rows. Each row shows a title, nickname, avatar and a cover
 * whose height is derived from the screen width. The anchor's live flag chooses between the
 * online-count panel and the replay panel with its play count. The same flag also chooses which
 * listener callback a tap on the row fires. Taps are throttled with RxBinding, and the cover is
 * loaded through a Fresco request resized to the displayed size.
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
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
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

import java.util.concurrent.TimeUnit;

public class SearchDirectAdapter extends BaseQuickAdapter<HnHomeLiveModel.DirectBean.ItemsBean, BaseViewHolder> {
    /**
     * Receives joinLive for live rows and lookDirectBack for the others, keyed by the row's user
     * id.
     */
    private HomeJoinLiveHomeListener mListener;

    public SearchDirectAdapter(Context context, HomeJoinLiveHomeListener listener) {
        super(R.layout.item_comm_live);
        mListener = listener;
        // Sets the base adapter's context field here so convert and getDraweeController can
        // measure the screen with it.
        this.mContext = context;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void convert(BaseViewHolder helper, final HnHomeLiveModel.DirectBean.ItemsBean item) {
        helper.setText(R.id.tv_direct_title, item.getAnchor_live_title());
        helper.setText(R.id.tv_direct_user_name, item.getUser_nickname());
        FrescoImageView ivLiveCover = helper.getView(R.id.iv_direct_cover);
        FrescoImageView iv_user_photo = helper.getView(R.id.iv_direct_user_photo);
        LinearLayout llLiveing = helper.getView(R.id.ll_direct_start);
        LinearLayout llLiveClose = helper.getView(R.id.ll_direct_close);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLiveCover.getLayoutParams();
        // Screen width minus a 16dp margin on each side. For example, a 1080px screen at density 3
        // gives 1080 - 48*2 = 984px, the same value getDraweeController uses as the decode size.
        params.height = ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 16) * 2;
        ivLiveCover.setLayoutParams(params);

        getDraweeController(ivLiveCover, item.getAnchor_live_img());
        iv_user_photo.setImageURI(item.getUser_avatar());
        // Only the exact string "Y" counts as live; null or any other value takes the replay
        // branch.
        if ("Y".equals(item.getAnchor_is_live())) {
            llLiveing.setVisibility(View.VISIBLE);
            llLiveClose.setVisibility(View.GONE);
            // Online count goes through HnUtils.setNoPointW, and 人 (people) is appended.
            helper.setText(R.id.tv_look_direct_person_num, HnUtils.setNoPointW(item.getAnchor_live_onlines()) + "人");
            // throttleFirst passes the first click and drops further clicks for 2 seconds. Live
            // rows send an empty second argument to joinLive.
            RxView.clicks(helper.itemView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mListener.joinLive(item.getUser_id(), "");
                        }
                    });

        } else {
            llLiveing.setVisibility(View.GONE);
            llLiveClose.setVisibility(View.VISIBLE);
            // Play count is formatted the same way as the online count, with 观看 (views) appended.
            helper.setText(R.id.tv_direct_look_num_close, HnUtils.setNoPointW(item.getPlay_num()) + "观看");
            RxView.clicks(helper.itemView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mListener.lookDirectBack(item.getUser_id());
                        }
                    });
        }

    }

    /**
     * Builds a Fresco request whose ResizeOptions match the on-screen cover, so the image is
     * decoded at that size rather than at full resolution. Passing the view's current controller
     * as the old controller lets Fresco reuse it when the row is rebound.
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String url) {

        Uri uri = Uri.parse(url);
        int width = ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 16) * 2;

        // Width and height are the same, so the resize target is square.
        int height = width;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                uri).setResizeOptions(new ResizeOptions(width, height)).build();

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController());
        // BaseControllerListener's callbacks do nothing, so image load events cause no extra
        // handling.
        controller.setControllerListener(new BaseControllerListener());

        simpleDraweeView.setController(controller.build());
    }
}
