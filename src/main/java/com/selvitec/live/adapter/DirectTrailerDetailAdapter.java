/*
 * Renders a trailer detail screen as a list of exactly two rows once a model has been supplied
 * through setNewData: a header row at position 0 with the anchor's name, avatar, fan total and
 * follow button, and a trailer card at position 1 with cover image, title, start time, view count
 * and a horizontal goods strip. Both rows read from the one shared mTrailerDetail, so it must be
 * set before any bind. User actions in the header are not handled here but passed to the
 * DirectGoodsThumbListener, and a payload bind can later refresh only the header's fan total and
 * follow state.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hn.library.utils.HnUtils;
import com.selvitec.live.Listener.DirectGoodsThumbListener;
import com.selvitec.live.R;
import com.selvitec.live.holder.DirectBackHeadInfoHolder;
import com.selvitec.live.holder.DirectBackInfoHolder;
import com.selvitec.live.model.DirectTrailerDetailModel;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.live.shoplib.other.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DirectTrailerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String uid;
    private Context mContext;
    private DirectGoodsThumbListener mListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Single model behind both rows; it is null until setNewData is called, and getItemCount keeps
     * the list empty while it is.
     */
    private DirectTrailerDetailModel mTrailerDetail;

    public DirectTrailerDetailAdapter(Context ct, DirectGoodsThumbListener listener, String uid) {

        this.uid = uid;
        mContext = ct;
        mListener = listener;
        // The inflater is built once from the constructor's context and reused for every row this
        // adapter creates.
        mLayoutInflater = LayoutInflater.from(ct);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so 0 is the header layout and any other value is
        // the trailer card layout.
        if (viewType == 0) {
            holder = new DirectBackHeadInfoHolder(mLayoutInflater.inflate(R.layout.layout_direct_back_info, parent, false));
        } else {
            holder = new DirectBackInfoHolder(mLayoutInflater.inflate(R.layout.item_direct_back_info2, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this falls through to the full bind; with any payload, only the header's
        // fan total and follow button are redrawn, leaving its listeners, avatar and name as they
        // were. A payload bind on position 1 changes nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (position == 0) {
                DirectBackHeadInfoHolder directInfoHolder = (DirectBackHeadInfoHolder) holder;
                directInfoHolder.tv_direct_user_fans.setText(mTrailerDetail.getD().getUser_fans_total());
                // The comparison is on the string "1", so a value such as "true" or "01" takes the
                // not-followed branch.
                if (mTrailerDetail.getD().getIs_follow().equals("1")) {
                    directInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_not));
                    directInfoHolder.tv_follow.setText("已关注");
                    directInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_red16));
                    directInfoHolder.iv_follow_user.setVisibility(View.GONE);
                } else {
                    directInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.white));
                    directInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_is));
                    directInfoHolder.iv_follow_user.setVisibility(View.VISIBLE);
                    directInfoHolder.tv_follow.setText("关注");
                }
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Full bind: position 0 is always the header holder and every other position the trailer
        // card, matching getItemViewType.
        if (position == 0) {
            DirectBackHeadInfoHolder directInfoHolder = (DirectBackHeadInfoHolder) holder;
            directInfoHolder.tv_finish_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.finishActivity();
                }
            });
            directInfoHolder.iv_direct_user_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.showUserInfo();
                }
            });


            // The name is set to an empty string explicitly so a reused header view does not keep
            // an earlier nickname.
            if (TextUtils.isEmpty(mTrailerDetail.getD().getUser_nickname())) {
                directInfoHolder.tv_direct_user_name.setText("");
            } else {
                directInfoHolder.tv_direct_user_name.setText(mTrailerDetail.getD().getUser_nickname());
            }
            directInfoHolder.tv_direct_user_fans.setText(mTrailerDetail.getD().getUser_fans_total());
            directInfoHolder.iv_direct_user_photo.setImageURI(mTrailerDetail.getD().getUser_avatar());

            if (mTrailerDetail.getD().getIs_follow().equals("1")) {

                directInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_not));
                directInfoHolder.tv_follow.setText("已关注");
                directInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_red16));
                directInfoHolder.iv_follow_user.setVisibility(View.GONE);

            } else {
                directInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.white));
                directInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_is));
                directInfoHolder.iv_follow_user.setVisibility(View.VISIBLE);
                directInfoHolder.tv_follow.setText("关注");
            }

            // Only the first click in any one-second window gets through. The follow state is read
            // when the click arrives, not at bind time, so a model updated after binding is
            // honoured: "1" asks the listener to unfollow (false), any other value to follow
            // (true).
            RxView.clicks(directInfoHolder.ll_user_follow)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (mTrailerDetail.getD().getIs_follow().equals("1")) {
                                mListener.setFollowUser((false));
                            } else {
                                mListener.setFollowUser((true));
                            }
                        }
                    });
        } else {
            DirectBackInfoHolder directBackInfoHolder = (DirectBackInfoHolder) holder;

            directBackInfoHolder.tv_trailer.setText("预告:");

            // The trailer card shares its layout with other uses, so the thumb area and the like
            // total are hidden here.
            directBackInfoHolder.ll_thumb_direct.setVisibility(View.GONE);

            // With no video URL the card shows the background image and gets no click listener;
            // with one, it shows the video cover and a tap opens CompanyVideoPlayActivity.
            if (TextUtils.isEmpty(mTrailerDetail.getD().getVideos())) {
                getDraweeController(directBackInfoHolder.iv_anchor_live_img, mTrailerDetail.getD().getBackground());
            } else {
                getDraweeController(directBackInfoHolder.iv_anchor_live_img, mTrailerDetail.getD().getVideos_img());
                directBackInfoHolder.iv_anchor_live_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked again on tap because the model can be swapped by setNewData
                        // after this listener was attached.
                        if (!TextUtils.isEmpty(mTrailerDetail.getD().getVideos())) {
                            Intent intent = new Intent();
                            // The player receives the video URL, its cover and the trailer content
                            // as the video name under these three extra keys.
                            intent.putExtra("video_url", mTrailerDetail.getD().getVideos());
                            intent.putExtra("video_cover", mTrailerDetail.getD().getVideos_img());
                            intent.putExtra("video_name", mTrailerDetail.getD().getContent());
                            intent.setClass(mContext, CompanyVideoPlayActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }


            directBackInfoHolder.tv_anchor_live_title.setText(mTrailerDetail.getD().getContent());
            directBackInfoHolder.tv_direct_back_time.setTextColor(mContext.getResources().getColor(R.color.color_red23));
            // failure_time is a string of epoch seconds; Long.parseLong throws
            // NumberFormatException if it is null, empty or not a whole number.
            setDirectTime(directBackInfoHolder.tv_direct_back_time, Long.parseLong(mTrailerDetail.getD().getFailure_time()));

            directBackInfoHolder.tv_anchor_live_like_total.setVisibility(View.GONE);
            directBackInfoHolder.tv_direct_look_num_close.setText(MessageFormat.format("{0}观看", HnUtils.setNoPointW(mTrailerDetail.getD().getView_num())));
            RecyclerView recyclerView = directBackInfoHolder.rv_direct_back_goods;
            directBackInfoHolder.tv_direct_no_goods.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each bind gives the inner list a new horizontal layout manager and a new goods
            // adapter built from the model's goods list, so the strip always shows the current
            // model.
            LinearLayoutManager ll = new LinearLayoutManager(mContext);
            ll.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(ll);
            DirectTrailerDetailGoodsAdapter directTrailerDetailGoodsAdapter = new DirectTrailerDetailGoodsAdapter(mContext, mTrailerDetail.getD().getGoods_id());
            recyclerView.setAdapter(directTrailerDetailGoodsAdapter);


        }
    }

    @Override
    public int getItemCount() {
        // Two rows whenever a model exists; for example, after setNewData(null) the count becomes
        // 0 and nothing is bound.
        return mTrailerDetail == null ? 0 : 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0 (header); positions 1 and above give type 1.
        return position == 0 ? 0 : 1;
    }

    /**
     * 初始化数据
     *
     * @param baseBean
     */
    public void setNewData(DirectTrailerDetailModel baseBean) {
        mTrailerDetail = baseBean;

        // A full refresh is needed because a new model can change every field in both rows.
        notifyDataSetChanged();
    }


    /**
     * The time is in seconds and is multiplied by 1000 to get the milliseconds that
     * SimpleDateFormat expects, then shown in fixed GMT+8 regardless of device zone. For example,
     * 0 becomes "1970-01-01 08:00" followed by the start suffix.
     */
    private void setDirectTime(TextView tv, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String str = sdf.format(time * 1000L);
        tv.setText(MessageFormat.format("{0} 开播", str));
    }

    /**
     * Loads url into av at a decode size of 180 by 190 dp, converted to pixels, so a large cover
     * is downsampled rather than decoded at full size. Passing the view's existing controller lets
     * Fresco reuse it when the view is rebound.
     */
    private void getDraweeController(SimpleDraweeView av, String url) {
        Uri uri = Uri.parse(url);
        int width = ScreenUtils.dp2px(mContext, 180f);
        int height = ScreenUtils.dp2px(mContext, 190f);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(av.getController())
                .setControllerListener(new BaseControllerListener<>())
                .build();
        av.setController(controller);

    }
}
