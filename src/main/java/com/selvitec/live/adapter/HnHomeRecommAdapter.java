/*
 * Binds home-page live room cards: title, nickname, avatar and a square cover, then either a live
 * block with the online count or a replay block with the play count. The anchor_is_live flag picks
 * the block. It also picks which listener call a tap on the card makes, joining the live room or
 * opening the replay, both by the anchor's user id. The cover is sized in the layout and decoded
 * by Fresco at the same square size.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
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

public class HnHomeRecommAdapter extends BaseQuickAdapter<HnHomeLiveModel.DirectBean.ItemsBean, BaseViewHolder> {

    /**
     * Receives card taps, either to join a live room or to watch a replay.
     */
    private HomeJoinLiveHomeListener mListener;

    public HnHomeRecommAdapter(List<HnHomeLiveModel.DirectBean.ItemsBean> data, HomeJoinLiveHomeListener homeJoinLiveHomeListener) {
        super(R.layout.item_comm_live, data);
        mListener = homeJoinLiveHomeListener;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, final HnHomeLiveModel.DirectBean.ItemsBean item) {
        helper.setText(R.id.tv_direct_title, item.getAnchor_live_title());
        helper.setText(R.id.tv_direct_user_name, item.getUser_nickname());
        FrescoImageView iv_direct_cover = helper.getView(R.id.iv_direct_cover);
        FrescoImageView iv_direct_user_photo = helper.getView(R.id.iv_direct_user_photo);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_direct_cover.getLayoutParams();
        // The cover is the screen width minus 16 dp on each side. At 1080 px and density 3 that is
        // 1080 - 2 * 48 = 984 px.
        layoutParams.height = ScreenUtils.getScreenW(mContext) - 2 * ScreenUtils.dp2px(mContext, 16);
        iv_direct_cover.setLayoutParams(layoutParams);
        LinearLayout ll_direct_start = helper.getView(R.id.ll_direct_start);
        LinearLayout ll_direct_close = helper.getView(R.id.ll_direct_close);
        getDraweeController(iv_direct_cover, item.getAnchor_live_img());
        iv_direct_user_photo.setImageURI(item.getUser_avatar());
        // Only the exact string "Y" counts as live. A null or any other value falls to the replay
        // branch.
        if ("Y".equals(item.getAnchor_is_live())) {
            ll_direct_start.setVisibility(View.VISIBLE);
            ll_direct_close.setVisibility(View.GONE);

            helper.setText(R.id.tv_look_direct_person_num, HnUtils.setNoPointW(item.getAnchor_live_onlines()) + "人");
            //给直播间加点击事件
            RxView.clicks(helper.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    // Joins with the anchor's user id and an empty second argument. Taps within 2
                    // seconds of an accepted one are dropped by throttleFirst.
                    mListener.joinLive(item.getUser_id(), "");
                }
            });
        } else {
            ll_direct_start.setVisibility(View.GONE);
            ll_direct_close.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_direct_look_num_close, HnUtils.setNoPointW(item.getPlay_num()) + "观看");
            //给回放加点击事件
            RxView.clicks(helper.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    // Opens the replay by the anchor's user id, limited to one tap per 2 seconds
                    // like the live branch.
                    mListener.lookDirectBack(item.getUser_id());
                }
            });
        }
    }


    /**
     * Builds a Fresco controller that decodes the cover at width x height. This is a square with
     * the same side as the cover's layout height, so a larger source is scaled down before
     * display.
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String imageUrl) {
        Uri loadUri = Uri.parse(imageUrl);
        int width = ScreenUtils.getScreenW(mContext) - 2 * ScreenUtils.dp2px(mContext, 16);
        int height = width;
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(loadUri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the view's current controller lets Fresco reuse it when a recycled row is
        // rebound. The BaseControllerListener adds no custom callbacks.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>())
                .build();
        simpleDraweeView.setController(controller);
    }
}
