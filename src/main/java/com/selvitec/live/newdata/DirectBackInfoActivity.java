/*
 * Shows one anchor's replay videos below a user header that fades in as the page scrolls. The
 * anchor id comes from the "anchor_user_id" intent extra, and the viewer's id comes from the "UID"
 * preference. getInitData attaches the adapter and loads page 1. Pull-to-refresh restarts at page
 * 1, and load-more advances the page; each reply refreshes the header fields and the follow
 * button, then replaces or extends mData and hands it to the adapter together with info. Like and
 * follow actions update the local model by one and refresh single adapter rows, and follow events
 * from EventBus do the same for this anchor. The activity registers with EventBus on creation and
 * unregisters in onDestroy.
 */
package com.selvitec.live.newdata;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.DirectGoodsThumbListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.DirectBackInfoAdapter;
import com.selvitec.live.model.DirectBackInfoModel;
import com.selvitec.live.model.FabulousModel;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.livelibrary.config.HnLiveConstants;
import com.selvitec.livelibrary.model.event.HnLiveEvent;
import com.selvitec.livelibrary.widget.dialog.HnUserDetailDialog;
import com.live.shoplib.widget.GoodsDetailScrollview;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*直播回放*/
public class DirectBackInfoActivity extends BaseActivity implements DirectGoodsThumbListener, GoodsDetailScrollview.ScrollViewListener, View.OnClickListener {
    private ImageView iv_direct_finish;
    private RecyclerView rv_direct_back;
    /**
     * One-based number of the page to request next; refresh sets it back to 1 and load-more
     * increments it before fetching.
     */
    public int page = 1;
    private RefreshLayout mRefreshLayout;
    private DirectBackInfoAdapter directBackInfoAdapter;
    private String anchor_user_id;
    /**
     * Replay entries gathered across pages; a page-1 reply clears it, and every reply passes it to
     * the adapter along with info.
     */
    private List<DirectBackInfoModel.DirectBackDEntity.DirectBackVideoInfoDEntity> mData = new ArrayList<>();
    /**
     * Half of the pull-down header's current offset, updated while the header moves.
     */
    private int mOffset = 0;
    /**
     * Scroll position clamped to the fade distance h, and used as the numerator of the fade ratio.
     */
    private int mScrollY = 0;
    private RelativeLayout rl_user_info;
    /**
     * User header data from the latest list reply; follow actions and follow events edit it in
     * place and then refresh adapter row 0.
     */
    private DirectBackInfoModel.DirectBackDEntity.DirectBackUserInfoDEntity info;
    private HnUserDetailDialog mHnUserDetailDialog;
    private LinearLayout ll_user_follow;
    private TextView tv_title_name;
    private TextView tv_follow;
    private String uid;
    private boolean isCommitColor;
    /**
     * Whether the viewer follows the anchor; onClick sends the opposite of this value to
     * setFollowUser.
     */
    private boolean isFollow = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_direct_back_info;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        anchor_user_id = getIntent().getStringExtra("anchor_user_id");
        // An empty string when no UID is stored; it is compared with the anchor's id to hide the
        // follow button on the viewer's own replays.
        uid = HnPrefUtils.getString("UID", "");
        iv_direct_finish = (ImageView) findViewById(R.id.iv_direct_finish);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        ll_user_follow = (LinearLayout) findViewById(R.id.ll_user_follow);
        rv_direct_back = (RecyclerView) findViewById(R.id.rv_direct_back);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        rl_user_info = (RelativeLayout) findViewById(R.id.rl_user_info);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        ll_user_follow.setOnClickListener(this);

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        // With auto load-more off, the next page loads only through an explicit pull-up.
        mRefreshLayout.setEnableAutoLoadMore(false);
        rl_user_info.setBackgroundColor(Color.TRANSPARENT);

        // The title and the follow button start fully transparent and fade in through the scroll
        // listener below.
        tv_title_name.setAlpha(0);
        ll_user_follow.setAlpha(0);

        // Nested scrolling is off, so the list moves as part of the NestedScrollView, whose scroll
        // events drive the fade.
        rv_direct_back.setNestedScrollingEnabled(false);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Fade distance of 170dp, converted to pixels for the current screen.
            private int h = ScreenUtils.dp2px(DirectBackInfoActivity.this, 170);
            // White with its alpha byte cleared, so a computed alpha can be OR-ed into the top
            // eight bits.
            private int color = getResources().getColor(R.color.white) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade only updates while the previous position was under h; a jump past h is
                // clamped to h, giving full opacity. Example with h = 510: scrollY 255 gives alpha
                // 0.5 and a background alpha byte of 255*255/510 = 127, shifted left by 24 bits.
                // Past h, only the back arrow switches to the black icon.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    tv_title_name.setAlpha(mScrollY * 1f / h);
                    rl_user_info.setBackgroundColor(mScrollY * 255 / h << 24 | color);
                    ll_user_follow.setAlpha(mScrollY * 1f / h);
                    iv_direct_finish.setImageDrawable(getResources().getDrawable(R.drawable.img_white_arrow));
                } else {
                    iv_direct_finish.setImageDrawable(getResources().getDrawable(R.drawable.img_black_arrow));
                }
                lastScrollY = scrollY;
            }
        });

        iv_direct_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Pulling fades the header bar out; a percent of 1 or more gives alpha 0.
                mOffset = offset / 2;
                rl_user_info.setAlpha(1 - Math.min(percent, 1));
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                //释放时恢复透明度
                rl_user_info.setAlpha(1 - maxDragHeight / headerHeight);
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer animation ends after 500 ms whatever the reply time, and page is
                // advanced before getBackList reads it.
                mRefreshLayout.finishLoadMore(500);
                page++;
                getBackList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh turns load-more back on and restarts at page 1, whose reply clears mData
                // before adding.
                mRefreshLayout.finishRefresh(500);
                mRefreshLayout.setEnableLoadMore(true);
                page = 1;
                getBackList();
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }
        });
    }

    @Override
    public void getInitData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_direct_back.setLayoutManager(linearLayoutManager);
        directBackInfoAdapter = new DirectBackInfoAdapter(this, this, uid);
        rv_direct_back.setAdapter(directBackInfoAdapter);
        getBackList();
    }

    private void getBackList() {
        RequestParam params = new RequestParam();
        // The page is captured now, so the reply decides between clear and append by the page it
        // asked for, even if page changes meanwhile.
        final int requestPage = page;
        params.put("anchor_user_id", anchor_user_id);
        params.put("page", String.valueOf(requestPage));
        HnHttpUtils.getRequest("/live/anchor/anchorVideoList", params, TAG, new HnResponseHandler<DirectBackInfoModel>(this, DirectBackInfoModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (isFinishing()) {
                    return;
                }

                // The header name and follow state are refreshed from every page's reply, not just
                // the first.
                tv_title_name.setText(model.getD().getInfo().getUser_nickname());

                if (uid.equals(model.getD().getInfo().getAnchor_user_id())) {
                    //是自己就隐藏关注按钮
                    ll_user_follow.setVisibility(View.GONE);
                } else {
                    // Any is_follow value other than "1" is treated as not followed.
                    if (!model.getD().getInfo().getIs_follow().equals("1")) {
                        showNotFollowed();
                    } else {
                        //关注了
                        isFollow = true;
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(getResources().getColor(R.color.color_pink3));
                        ll_user_follow.setBackground(getResources().getDrawable(R.drawable.bg_user_follow_not));
                    }
                }
                info = model.getD().getInfo();
                // An empty first page clears the list; otherwise page 1 replaces the entries and
                // later pages append. Example: two pages of 10 give 20 entries, and a refresh
                // brings the list back to the first 10. An empty later page adds nothing but still
                // resends the same data.
                if (model.getD().getList().size() == 0 && requestPage == 1) {
                    mData.clear();
                    directBackInfoAdapter.setNewData(info, mData);
                } else {
                    if (requestPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList());
                    directBackInfoAdapter.setNewData(info, mData);
                }

            }

            @SuppressLint("CheckResult")
            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);

                // On error the screen closes from a timer that fires once after one second,
                // observed on the main thread so finish runs there.
                Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        finish();
                    }
                });
            }
        });

    }


    @Override
    public void setDirectBackThumb(String id, final int position, boolean isThumb) {
        RequestParam param = new RequestParam();
        param.put("anchor_live_log_id", id);

        HnHttpUtils.getRequest("/shop/Fabulous/liveFabulous", param, "回放点赞", new HnResponseHandler<FabulousModel>(FabulousModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    String likeTotal = mData.get(position).getAnchor_live_like_total();
                    if (model.getD().getIs_fabulous().equals("1")) {
                        HnToastUtils.showToastShort("点赞成功");
                        mData.get(position).setIs_vote("1");
                        mData.get(position).setAnchor_live_like_total(String.valueOf(Integer.parseInt(likeTotal) + 1));
                    } else {
                        mData.get(position).setAnchor_live_like_total(String.valueOf(Integer.parseInt(likeTotal) - 1));
                        HnToastUtils.showToastShort("取消点赞成功");
                        mData.get(position).setIs_vote("2");
                    }
                    // The "changeThumb" payload asks the adapter for a partial rebind of just that
                    // row.
                    directBackInfoAdapter.notifyItemChanged(position + 1, "changeThumb");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Listener callback that closes the screen.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Opens the user detail dialog for the anchor, reading the viewer's UID fresh from
     * preferences.
     */
    @Override
    public void showUserInfo() {
        String mUid = HnPrefUtils.getString("UID", "");
        mHnUserDetailDialog = HnUserDetailDialog.newInstance(1, anchor_user_id, mUid, 0);
        mHnUserDetailDialog.setActvity(this);
        mHnUserDetailDialog.show(getSupportFragmentManager(), "HnUserDetailDialog");
    }

    /**
     * Sends follow ("/user/follow/add") when follow is true and unfollow ("/user/follow/delete")
     * otherwise. On success it sets is_follow, moves the fan count by one (for example "99" to
     * "100" on follow), updates the button and isFollow, and rebinds header row 0 with the
     * "follow" payload.
     */
    @Override
    public void setFollowUser(final boolean follow) {
        /*关注或者取消关注用户*/
        RequestParams param = new RequestParams();
        param.put("user_id", anchor_user_id);
        HnHttpUtils.postRequest(follow ? "/user/follow/add" : "/user/follow/delete", param, "关注", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (follow) {
                    info.setIs_follow("1");
                    info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) + 1));
                    tv_follow.setText("已关注");
                    tv_follow.setTextColor(getResources().getColor(R.color.color_pink3));
                    ll_user_follow.setBackground(getResources().getDrawable(R.drawable.bg_user_follow_not));
                    isFollow = true;
                } else {
                    info.setIs_follow("0");
                    info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) - 1));
                    showNotFollowed();
                }
                directBackInfoAdapter.notifyItemChanged(0, "follow");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Scroll callback that fades in a white header background and a black title over 170dp: alpha
     * = 255 * y / distance, so with a distance of 510 px, y = 255 gives 127 after the int cast. At
     * or past the distance, when isCommitColor is false, it applies a solid white background and
     * the standard black text color.
     */
    @Override
    public void onScrollChanged(GoodsDetailScrollview scrollView, int x, int y, int oldx, int oldy) {
        if (y < ScreenUtils.dp2px(this, 170)) {
            isCommitColor = false;
            float scale = (float) y / ScreenUtils.dp2px(this, 170);
            float alpha = (255 * scale);
            rl_user_info.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            tv_title_name.setTextColor(Color.argb((int) alpha, 0, 0, 0));
        } else if (!isCommitColor) {
            rl_user_info.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tv_title_name.setTextColor(getResources().getColor(R.color.comm_text_color_black));
        }
    }

    /**
     * Handled on the main thread, and only Follow events whose user id matches this anchor. pos 0
     * marks the anchor as followed and hides the button; pos 1 marks it as not followed and shows
     * the button in that state. Any matching event rebinds header row 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCallBack(HnLiveEvent event) {
        if (HnLiveConstants.EventBus.Follow.equals(event.getType())) {
            int pos = event.getPos();
            // This local hides the uid field; it holds the user id carried by the event.
            String uid = (String) event.getObj();
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(anchor_user_id) && anchor_user_id.equals(uid)) {
                if (pos == 0) {
                    info.setIs_follow("1");
                    info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) + 1));
                    ll_user_follow.setVisibility(View.GONE);
                } else if (pos == 1) {
                    info.setIs_follow("0");
                    info.setUser_fans_total(String.valueOf(Integer.parseInt(info.getUser_fans_total()) - 1));
                    showNotFollowed();
                    ll_user_follow.setVisibility(View.VISIBLE);
                }
                directBackInfoAdapter.notifyItemChanged(0, "follow");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops follow events from reaching this destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the follow button is registered with this listener, so each click toggles the follow
     * state.
     */
    @Override
    public void onClick(View v) {
        setFollowUser(!isFollow);
    }

    /**
     * Shows the follow button in its "not followed" state.
     */
    private void showNotFollowed() {
        tv_follow.setText("关注");
        tv_follow.setTextColor(getResources().getColor(R.color.white));
        ll_user_follow.setBackground(getResources().getDrawable(R.drawable.bg_user_follow_is));
        // Keeping isFollow in step with the button means the next click sends a follow request.
        isFollow = false;
    }
}
