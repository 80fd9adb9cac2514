/*
 * Shows the user's invited friends as a paged list under a header with the first friend's avatar
 * and name, plus the counts of invites and coupons earned. The screen also has buttons to view the
 * rules, share an invite link and claim the invite coupon. initView builds the adapter over
 * contentDataList, wires refresh and load-more, loads page 1 and attaches one click listener to
 * the three buttons. Each list response fills the header on page 1, adds the items, stores
 * invite_code for the share link, and turns load-more off once a page returns fewer than pageSize
 * items. A claim that returns code 0 shows a dialog and reloads from page 1.
 */
package com.selvitec.live.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.R;
import com.selvitec.live.activity.InviteFriendsRuleActivity;
import com.selvitec.live.dialog.CouponDialog;
import com.selvitec.live.model.CouponInviteModel;
import com.hykj.base.adapter.recyclerview2.BaseViewHolder;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.listener.SingleOnClickListener;
import com.live.shoplib.ui.dialog.ShareDialog;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CouponInviteFragment extends BaseFragment {
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.iv_user_photo)
    FrescoImageView iv_user_photo;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_alread_invited)
    TextView tv_alread_invited;
    @BindView(R.id.tv_invite_friends)
    TextView tv_invite_friends;
    @BindView(R.id.tv_receive_coupon)
    TextView tv_receive_coupon;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SimpleRecycleViewAdapter contentAdapter;
    /**
     * Backing list of the adapter. It is cleared or extended in place, and each change is followed
     * by notifyDataSetChanged because the adapter holds this instance.
     */
    private List<CouponInviteModel.DBean.ItemsBean> contentDataList = new ArrayList<>();

    /**
     * Number of the most recently requested page. Load-more raises it, refresh and a successful
     * claim reset it to 1, and a failed request may step it back.
     */
    private int page = 1;
    /**
     * Sent with each request and compared with the returned item count to detect the last page.
     */
    private int pageSize = 10;
    private String invite_code;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coupon_invite;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRecyclerView();
        initFreshView();
        // The first load happens here because initData is left empty.
        getCOUPON_ACTIVE_LIST(page);
        iv_img.setOnClickListener(onClickListener);
        tv_invite_friends.setOnClickListener(onClickListener);
        tv_receive_coupon.setOnClickListener(onClickListener);
    }

    /**
     * 配置列表
     */
    private void initRecyclerView() {
        contentAdapter = createContentAdapter(contentDataList);
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_content.setAdapter(contentAdapter);
        contentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    private void initFreshView() {
        // Load-more starts only when the user pulls at the bottom. The refresh and load-more
        // animations end after a fixed 500 ms, not when the response arrives.
        refreshLayout.setEnableAutoLoadMore(false);
        //刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(500);
                // Example: with page at 2, a pull asks for page 3.
                page = page + 1;
                getCOUPON_ACTIVE_LIST(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Resetting to 1 makes the response clear the list and refill the header.
                page = 1;
                getCOUPON_ACTIVE_LIST(page);
            }
        });

    }

    /**
     * 设置适配器
     */
    private SimpleRecycleViewAdapter<CouponInviteModel.DBean.ItemsBean> createContentAdapter(List<CouponInviteModel.DBean.ItemsBean> dataList) {
        return new SimpleRecycleViewAdapter<CouponInviteModel.DBean.ItemsBean>(mActivity, dataList, R.layout.item_coupon_invite) {
            @Override
            public void BindData(BaseViewHolder holder, CouponInviteModel.DBean.ItemsBean bean, int position, @NonNull List<Object> payloads) {
                FrescoImageView iv_user_photo = holder.getView(R.id.iv_user_photo);
                iv_user_photo.setImageURI(bean.getUser_avatar());
                TextView tv_friends = holder.getView(R.id.tv_friends);
                tv_friends.setText(bean.getUser_nickname());
                TextView tv_time = holder.getView(R.id.tv_time);
                tv_time.setText(HnDateUtils.stampToDate(bean.getRegister_time(), "yyyy/MM/dd"));

            }
        };
    }

    /**
     * 获取邀请好友列表
     */
    private void getCOUPON_ACTIVE_LIST(final int page) {
        RequestParam params = new com.hn.library.http.RequestParam();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        HnHttpUtils.getRequest("/ump/coupon/UserInvite", params, TAG, new
                HnResponseHandler<CouponInviteModel>(mActivity, CouponInviteModel.class) {
                    @Override
                    public void hnSuccess(String responseBody) {
                        // With no invited friends the header shows a placeholder image, a prompt
                        // and zero counts. The list is cleared and load more is turned off.
                        if (model.getD().getItems().size() == 0 && page == 1) {
                            // With no invited friends the header has no real friend to show, so it
                            // uses a fixed image and prompt text.
                            iv_user_photo.setImageURI("http://images.coupon-shop.example/image/20200413/1586742938690349.png");
                            tv_user_name.setText("你还没有邀请到好友，快去邀请好友吧");
                            tv_alread_invited.setText("已经邀请了0位好友，获得了0张优惠券");
                            // The code is stored on this branch too, so sharing still works for a
                            // user who has invited nobody.
                            invite_code = model.getD().getUser_invite_code();
                            refreshLayout.setEnableLoadMore(false);
                            contentDataList.clear();
                            contentAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            if (page == 1) {
                                contentDataList.clear();
                                // On page 1 this branch is reached only with at least one item, so
                                // get(0) is present here.
                                if (model.getD().getItems().size() != 0) {
                                    iv_user_photo.setImageURI(model.getD().getItems().get(0).getUser_avatar());
                                    tv_user_name.setText(model.getD().getItems().get(0).getUser_nickname());
                                    // The counts come from response totals, not from the number of
                                    // rows loaded. With a page size of 10 the list may hold fewer
                                    // rows than the invite total.
                                    tv_alread_invited.setText("已经邀请了" + model.getD().getOUserInvite() + "位好友，获得了" + model.getD().getOCopuonUser() + "张优惠券");
                                }

                            }
                            // Set on every successful response, empty or not, and read by
                            // shareUrl, so the share link carries the latest code.
                            invite_code = model.getD().getUser_invite_code();
                            contentDataList.addAll(model.getD().getItems());
                            contentAdapter.notifyDataSetChanged();
                            // Example: a page of 7 items against a pageSize of 10 means no further
                            // page, so load-more is disabled. A full page of 10 leaves it enabled.
                            if (model.getD().getItems().size() < pageSize) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void hnErr(int ret, String msg) {
                        // The shadowed field is stepped back only if no newer request has changed
                        // it, so a failed page 3 makes the next pull ask for page 3 again.
                        if (page > 1 && CouponInviteFragment.this.page == page) CouponInviteFragment.this.page = page - 1;
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * 领取优惠卷
     */
    private void receiveCoupon() {
        RequestParams params = new RequestParams();
        params.put("type", "invite");
        params.put("op", "3");
        // Sends only a type and op, with no coupon id, unlike the per-item claim in the coupon
        // list.
        HnHttpUtils.postRequest("https://api.coupon-shop.example/v3/ump/coupon/userGetCoupon", params, "领取优惠券", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                // Only a result code of 0 shows the dialog and reloads. Any other code in a
                // success response produces no visible change.
                if (model.getC() == 0) {
                    CouponDialog couponDialog = new CouponDialog();
                    couponDialog.show(getFragmentManager(), "领取成功");
                    page = 1;
                    getCOUPON_ACTIVE_LIST(page);
                }

            }

            @Override
            public void hnErr(int ret, String msg) {
                HnToastUtils.showCenterToastLong(msg);
            }
        });
    }

    /**
     * One listener serves the image, the invite button and the claim button and chooses the action
     * by view id. Any other id does nothing.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                case R.id.iv_img:
                    Intent intent = new Intent(mActivity, InviteFriendsRuleActivity.class);
                    // Starts the rules screen with a type extra of "1".
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    break;
                case R.id.tv_invite_friends:
                    shareUrl();
                    break;
                case R.id.tv_receive_coupon:
                    receiveCoupon();
                    break;

            }
        }
    };
    /**
     * Keeps the most recently shown share dialog. It is replaced on every share tap.
     */
    private ShareDialog dialog;

    private void shareUrl() {
        // The share link is a fixed registration page with invite_code appended as the
        // user_invite_code query parameter.
        String use_url = "http://h5.coupon-shop.example/share/register/wxregister.html" + "?user_invite_code=" + invite_code;

        dialog = new ShareDialog(ShareDialog.Type.Anno, getFragmentManager())
                .setAnnoShare("", "邀请好友", "我在浙里展发现宝贝了，绝对适合你，速来围观～", use_url, "")
                .show();
    }

}
