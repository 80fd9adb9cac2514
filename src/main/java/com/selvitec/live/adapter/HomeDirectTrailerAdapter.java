/*
 * Shows a list of live-stream trailers. Each entry has a title, the host nickname and avatar, a
 * cover, the viewer count and a start time formatted from a timestamp in seconds. The cover height
 * is set from the screen width, and getDraweeController asks Fresco to decode the cover at that
 * same size. Every bind hides the started-stream block and shows the closed block. A tap on the
 * share icon goes through the adapter's child-click listener.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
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
import com.hn.library.utils.HnUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.model.UserRecommendListModel;
import com.live.shoplib.other.ScreenUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class HomeDirectTrailerAdapter extends BaseQuickAdapter<UserRecommendListModel.DBean.RecommendBean.RecommendDetail, BaseViewHolder> {
    /**
     * The Context passed in by the caller. It supplies the screen width and the dp conversion for
     * both the cover height and the decode size.
     */
    private Context mContext;

    public HomeDirectTrailerAdapter(Context context, ArrayList<UserRecommendListModel.DBean.RecommendBean.RecommendDetail> data) {
        super(R.layout.item_home_direct_trailer, data);
        this.mContext = context;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, UserRecommendListModel.DBean.RecommendBean.RecommendDetail  item) {
        helper.setText(R.id.tv_direct_title, item.getTitle());
        helper.setText(R.id.tv_direct_user_name, item.getUser_nickname());
        TextView tv_home_direct_time = helper.getView(R.id.tv_home_direct_time);
        FrescoImageView iv_direct_cover = helper.getView(R.id.iv_direct_cover);
        FrescoImageView iv_direct_user_photo = helper.getView(R.id.iv_direct_user_photo);
        LinearLayout ll_direct_start = helper.getView(R.id.ll_direct_start);
        LinearLayout ll_direct_close = helper.getView(R.id.ll_direct_close);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_direct_cover.getLayoutParams();
        // The cover height is the screen width less 30dp. On a 1080px screen at density 3 that is
        // 1080 - 90 = 990px.
        layoutParams.height = ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 30);
        iv_direct_cover.setLayoutParams(layoutParams);
        getDraweeController(iv_direct_cover, item.getBackground());
        iv_direct_user_photo.setImageURI(item.getUser_avatar());

        ll_direct_start.setVisibility(View.GONE);
        ll_direct_close.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_direct_look_num_close, HnUtils.setNoPointW(item.getView_num()) + "人");
        // failure_time is parsed as a decimal long, so a non-numeric value throws
        // NumberFormatException before the time text is set.
        setDirectTime(tv_home_direct_time, Long.parseLong(item.getFailure_time()));
        helper.addOnClickListener(R.id.iv_is_share_direct_trailer);
    }

    /**
     * Treats time as seconds since the epoch and multiplies it by 1000 to get milliseconds. It
     * formats the result in the fixed GMT+8 zone whatever the device zone is, so 0 gives
     * "1970-01-01 08:00".
     */
    private void setDirectTime(TextView textView, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String s = sdf.format(time * 1000);
        textView.setText(MessageFormat.format("开播时间：{0}", s));
    }

    /**
     * 拉取图片
     *
     * @param simpleDraweeView
     * @param url
     */
    private void getDraweeController(final SimpleDraweeView simpleDraweeView,
                                     String url) {
        // Builds a request that decodes the image at width x width, the same value used for the
        // cover height. setOldController passes the view's current controller to the builder so
        // that a recycled view can reuse it.
        Uri uri = Uri.parse(url);
        int width = ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 30);
        int height = width;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController());

        draweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>());
        DraweeController draweeController = draweeControllerBuilder.build();
        simpleDraweeView.setController(draweeController);
    }
}
