/*
 * Drives the scrolling list of a user's replayed live sessions. Row 0 is a header with the user's
 * name, avatar, follower count and follow button. Every later row shows one session with its
 * cover, title, time, likes, view count and a nested horizontal goods list. Nothing is shown until
 * setNewData supplies the user info and the session list, after which session i sits at adapter
 * position i + 1. Taps on finish, avatar, follow and like are forwarded to the
 * DirectGoodsThumbListener, and the payload overload of onBindViewHolder refreshes only the follow
 * or like state without rebuilding images or nested adapters.
 */
package com.selvitec.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.selvitec.live.model.DirectBackInfoModel;
import com.live.shoplib.other.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.live.shoplib.ShopActFacade;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DirectBackInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity> mList;
    private DirectBackInfoModel.DirectBackDEntity.DirectBackUserInfoDEntity mUserInfoDEntity;
    /**
     * Receives every header and like action; the click handlers here only call the listener and
     * change no data themselves.
     */
    private DirectGoodsThumbListener mListener;

    public DirectBackInfoAdapter(Context context, DirectGoodsThumbListener listener, String uid) {
        this.uid = uid;
        mContext = context;
        mListener = listener;
        mLayoutInflater = LayoutInflater.from(context);

        // Starts empty so size checks work before setNewData; getItemCount still returns 0 until
        // user info is set.
        mList = new ArrayList<>();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 0 is only the header at position 0; every other position is a session row.
        return viewType == 0 ?
                new DirectBackHeadInfoHolder(mLayoutInflater.inflate(R.layout.layout_direct_back_info, parent, false)) : new DirectBackInfoHolder(mLayoutInflater.inflate(R.layout.item_direct_back_info2, parent, false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final copy used inside the click handlers; subtracting 1 turns it into the session
        // index, because the header takes position 0.
        final int adapterPosition = position;
        if (position == 0) {
            DirectBackHeadInfoHolder headInfoHolder = (DirectBackHeadInfoHolder) holder;
            // The empty-state image and text in the header show only when there are no sessions,
            // which is the case where getItemCount returns just the header.
            if (mList.size() == 0) {
                headInfoHolder.iv_empty_direct.setVisibility(View.VISIBLE);
                headInfoHolder.tv_empty_direct.setVisibility(View.VISIBLE);
            } else {
                headInfoHolder.iv_empty_direct.setVisibility(View.GONE);
                headInfoHolder.tv_empty_direct.setVisibility(View.GONE);
            }
            headInfoHolder.tv_finish_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.finishActivity();
                }
            });
            headInfoHolder.iv_direct_user_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.showUserInfo();
                }
            });
            // An empty nickname clears the text so a recycled header does not keep an old name.
            if (TextUtils.isEmpty(mUserInfoDEntity.getUser_nickname())) {
                headInfoHolder.tv_direct_user_name.setText("");
            } else {
                headInfoHolder.tv_direct_user_name.setText(mUserInfoDEntity.getUser_nickname());
            }

            headInfoHolder.tv_direct_user_fans.setText(mUserInfoDEntity.getUser_fans_total());
            headInfoHolder.iv_direct_user_photo.setImageURI(mUserInfoDEntity.getUser_avatar());
            // Is_follow "1" means already followed: the button shows the followed label in red
            // with no icon. Any other value shows the follow label in white with the icon. The
            // payload bind repeats the same branch.
            if (mUserInfoDEntity.getIs_follow().equals("1")) {
                headInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_not));
                headInfoHolder.tv_follow.setText("已关注");
                headInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_red16));
                headInfoHolder.iv_follow_user.setVisibility(View.GONE);
            } else {
                headInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.white));
                headInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_is));
                headInfoHolder.iv_follow_user.setVisibility(View.VISIBLE);
                headInfoHolder.tv_follow.setText("关注");
            }

            // The one-second throttle drops repeat taps; the listener receives the desired new
            // state, which is false (unfollow) when currently followed and true otherwise.
            RxView.clicks(headInfoHolder.ll_user_follow).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (mUserInfoDEntity.getIs_follow().equals("1")) {
                        mListener.setFollowUser(false);
                    } else {
                        mListener.setFollowUser(true);
                    }

                }
            });
        } else {
            DirectBackInfoHolder directBackInfoHolder = (DirectBackInfoHolder) holder;
            // Session rows read mList at position - 1 because row 0 is the header.
            getDraweeController(directBackInfoHolder.iv_anchor_live_img, mList.get(position - 1).getAnchor_live_img());
            directBackInfoHolder.tv_anchor_live_title.setText(mList.get(position - 1).getAnchor_live_title());
            directBackInfoHolder.tv_direct_back_time.setText(mList.get(position - 1).getAnchor_live_log_create_time());
            // Likes and the view count are inserted into their label patterns with MessageFormat;
            // the view count first goes through HnUtils.setNoPointW.
            directBackInfoHolder.tv_anchor_live_like_total.setText(MessageFormat.format("{0}个赞", mList.get(position - 1).getAnchor_live_like_total()));
            directBackInfoHolder.tv_direct_look_num_close.setText(MessageFormat.format("{0}观看", HnUtils.setNoPointW(mList.get(position - 1).getPlay_num())));

            // Is_vote "1" means the session is already liked, which selects the filled thumb icon.
            if (mList.get(position - 1).getIs_vote().equals("1")) {
                directBackInfoHolder.iv_direct_thumb_love.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_thumb_love));
            } else {
                directBackInfoHolder.iv_direct_thumb_love.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_thumb_no_love));
            }

            directBackInfoHolder.iv_anchor_live_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopActFacade.openNewPlayBack(mList.get(adapterPosition - 1).getAnchor_live_log_id(), mList.get(adapterPosition - 1).getAnchor_live_log_playback_url(), mList.get(adapterPosition - 1).getShare(), mList.get(adapterPosition - 1).getAnchor_live_log_number());
                }
            });
            // Passes the session's log id, its list index and the desired new like state (true
            // when not yet liked); the index is the position in mList, not the adapter position.
            RxView.clicks(directBackInfoHolder.iv_direct_thumb_love).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (mList.get(adapterPosition - 1).getIs_vote().equals("1")) {
                        mListener.setDirectBackThumb(mList.get(adapterPosition - 1).getAnchor_live_log_id(), adapterPosition - 1, false);
                    } else {
                        mListener.setDirectBackThumb(mList.get(adapterPosition - 1).getAnchor_live_log_id(), adapterPosition - 1, true);
                    }

                }
            });

            RecyclerView recyclerView = directBackInfoHolder.rv_direct_back_goods;
            // With no goods a text replaces the strip. Otherwise a new horizontal layout manager
            // and a new DirectBackGoodsAdapter are set on every bind, so a recycled row never
            // keeps the previous session's goods.
            if (mList.get(position - 1).getLive_goods().size() == 0) {
                directBackInfoHolder.tv_direct_no_goods.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                directBackInfoHolder.tv_direct_no_goods.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The session's playback values go to the goods adapter so that its more tile
                // opens this same session.
                DirectBackGoodsAdapter directBackGoodsAdapter = new DirectBackGoodsAdapter(mContext, mList.get(position - 1).getLive_goods(), mList.get(adapterPosition - 1).getAnchor_live_log_id(), mList.get(adapterPosition - 1).getAnchor_live_log_playback_url(), mList.get(adapterPosition - 1).getShare(), mList.get(adapterPosition - 1).getAnchor_live_log_number());
                recyclerView.setAdapter(directBackGoodsAdapter);

            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; any non-empty payload, whatever it contains,
        // triggers the partial update below.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The header's partial update touches only the follower count and the follow button;
            // session rows update only the like count and the like icon.
            if (position == 0) {
                DirectBackHeadInfoHolder headInfoHolder = (DirectBackHeadInfoHolder) holder;
                headInfoHolder.tv_direct_user_fans.setText(mUserInfoDEntity.getUser_fans_total());
                if (mUserInfoDEntity.getIs_follow().equals("1")) {
                    headInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_not));
                    headInfoHolder.tv_follow.setText("已关注");
                    headInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_red16));
                    headInfoHolder.iv_follow_user.setVisibility(View.GONE);
                } else {
                    headInfoHolder.tv_follow.setTextColor(mContext.getResources().getColor(R.color.white));
                    headInfoHolder.ll_user_follow.setBackground(mContext.getResources().getDrawable(R.drawable.bg_user_follow_is));
                    headInfoHolder.iv_follow_user.setVisibility(View.VISIBLE);
                    headInfoHolder.tv_follow.setText("关注");
                }
            } else {
                DirectBackInfoHolder directBackInfoHolder = (DirectBackInfoHolder) holder;

                directBackInfoHolder.tv_anchor_live_like_total.setText(MessageFormat.format("{0}个赞", mList.get(position - 1).getAnchor_live_like_total()));
                if (mList.get(position - 1).getIs_vote().equals("1")) {
                    directBackInfoHolder.iv_direct_thumb_love.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_thumb_love));
                } else {
                    directBackInfoHolder.iv_direct_thumb_love.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_thumb_no_love));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // No user info gives 0 rows; otherwise the count is the header plus one row per session,
        // so 3 sessions give 4 rows and none gives 1.
        return mUserInfoDEntity == null ? 0 : mList.size() == 0 ? 1 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is always at position 0, so no other position can be type 0.
        return position == 0 ? 0 : 1;
    }

    /**
     * Replaces the user info and the list by reference and redraws all rows; calling it is what
     * first makes the header appear.
     */
    public void setNewData(DirectBackInfoModel.DirectBackDEntity.DirectBackUserInfoDEntity info, List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity> data) {
        mUserInfoDEntity = info;
        mList = data;
        notifyDataSetChanged();
    }


    private String uid;

    /**
     * 为图片设置带缩放尺寸的DraweeController
     *
     * @param simpleDraweeView 需要加载图片的SimpleDraweeView
     * @param headString       图片来源的url
     */
    private void getDraweeController(SimpleDraweeView simpleDraweeView, String headString) {
        // Same resize scheme as the goods strip, but with a 180 by 190 target for the session
        // cover.
        Uri uri = Uri.parse(headString);
        int width = ScreenUtils.dp2px(mContext, 180);
        int height = ScreenUtils.dp2px(mContext, 190);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height)).build();
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(simpleDraweeView.getController()).setControllerListener(new BaseControllerListener<>()).build();
        simpleDraweeView.setController(mDraweeController);


    }
}
