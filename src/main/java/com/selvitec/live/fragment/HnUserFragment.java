/*
 * Shows the signed-in user's profile screen and keeps it current. load posts the profile request
 * and the unread-message request together; it runs from onResume while the tab is visible, from
 * onHiddenChanged when the tab is shown again, and from pull-to-refresh. The profile response
 * fills the name, avatar, follow and fan counts, invite code and five order badges, and the unread
 * response fills the message badge. Taps on bound views open the matching screens; the order card
 * and four status rows pass a tab position to ShopOrderActivity.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnBadgeView;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.FrescoImageView;
import com.live.shoplib.ShopActFacade;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnEditInfoActivity;
import com.selvitec.live.activity.HnMyMessageActivity;
import com.selvitec.live.model.HnNoReadMessageModel;
import com.selvitec.live.model.UserInfoModel;
import com.selvitec.live.newdata.AccountManageActivity;
import com.selvitec.live.newdata.InputInviteCodeActivity;
import com.selvitec.live.newdata.MyAssetsActivity;
import com.selvitec.live.newdata.PromotionCenterActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.ShopOrderActivity;
import com.selvitec.live.newdata.ThumbUpActivity;
import com.selvitec.live.newdata.UserAllCouponActivity;
import com.selvitec.live.newdata.UserRefundOrderActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 我的：头像昵称、关注/粉丝、订单角标与各功能入口，数据来自 /user/profile/index，
 * 每次显示或下拉时刷新
 */
public class HnUserFragment extends BaseFragment {
    @BindView(R.id.mIvIco)
    FrescoImageView mIvIco;
    @BindView(R.id.cv_order)
    CardView cv_order;
    @BindView(R.id.mIvMsg)
    ImageView mIvMsg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    /**
     * Handled as a TextView, since setCount takes a TextView.
     */
    @BindView(R.id.mTvNewMsg)
    HnBadgeView mTvNewMsg;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_invite_promotion_code)
    TextView tv_invite_promotion_code;
    @BindView(R.id.tv_pay_order_num)
    TextView tv_pay_order_num;
    @BindView(R.id.tv_send_order_num)
    TextView tv_send_order_num;
    @BindView(R.id.tv_get_order_num)
    TextView tv_get_order_num;
    @BindView(R.id.tv_publish_order_num)
    TextView tv_publish_order_num;
    @BindView(R.id.tv_refund_order_num)
    TextView tv_refund_order_num;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_hn_user;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only pull-down refresh is used; this screen has no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after 500 ms on a timer, not when the requests answer, so it
                // never waits for the network.
                refreshLayout.finishRefresh(500);
                load();
            }
        });
    }

    /**
     * 数据在 onResume（含从编辑资料等页面返回）和切回本 tab 时加载
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide gets no onResume, so returning to this tab reloads
        // here.
        if (!hidden) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, so a resume behind another tab does not load; the tab reloads when
        // it is shown.
        if (!isHidden()) {
            load();
        }
    }

    private void load() {
        // The two requests run independently; either may answer first or fail on its own.
        getUserInfo();
        getNoReadMessage();
    }

    private void getUserInfo() {
        HnHttpUtils.postRequest("/user/profile/index", null, TAG, new HnResponseHandler<UserInfoModel>(UserInfoModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Stops when the view is already destroyed, when getC is not 0, or when getD is
                // null.
                if (mTvName == null || model.getC() != 0 || model.getD() == null) {
                    return;
                }
                UserInfoModel.DEntity d = model.getD();
                if (d.getUser_info() != null) {
                    mTvName.setText(d.getUser_info().getUser_nickname());
                    mIvIco.setImageURI(d.getUser_info().getUser_avatar());
                    // Missing counts show as 0 through num.
                    tv_follow_num.setText(num(d.getUser_info().getUser_follow_total()));
                    tv_fans_num.setText(num(d.getUser_info().getUser_fans_total()));
                }
                // With no invite code, the label keeps whatever text it already had.
                if (d.getInvite_info() != null && !TextUtils.isEmpty(d.getInvite_info().getUser_invite_code())) {
                    tv_invite_promotion_code.setText("邀请码：" + d.getInvite_info().getUser_invite_code());
                }
                UserInfoModel.DEntity.OrderInfoEntity o = d.getOrder_info();
                // Without order info, every badge gets null, which setCount turns into a hidden
                // badge.
                setCount(tv_pay_order_num, o == null ? null : o.getUnpay_num());
                setCount(tv_send_order_num, o == null ? null : o.getUnship_num());
                setCount(tv_get_order_num, o == null ? null : o.getUnreceive_num());
                setCount(tv_publish_order_num, o == null ? null : o.getUncomment_num());
                setCount(tv_refund_order_num, o == null ? null : o.getRefund_num());
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    private void getNoReadMessage() {
        HnHttpUtils.postRequest("/user/chat/unread", null, "/user/chat/unread", new HnResponseHandler<HnNoReadMessageModel>(HnNoReadMessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Each level is checked because any part of the response may be missing.
                if (mTvNewMsg != null && model.getC() == 0 && model.getD() != null && model.getD().getUnread() != null) {
                    setCount(mTvNewMsg, model.getD().getUnread().getTotal());
                }
            }

            // Failures are ignored, so the message badge keeps its last state.
            @Override
            public void hnErr(int errCode, String msg) {
            }
        });
    }

    /**
     * Empty or null becomes "0"; for example, null gives "0" and "15" stays "15".
     */
    private static String num(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /**
     * 角标：空或 0 时隐藏，超过 99 显示 99+
     */
    private static void setCount(TextView tv, String s) {
        int count;
        try {
            // parseInt throws NumberFormatException for null, empty or non-numeric text and for
            // values beyond int range; all of these are shown as 0.
            count = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            count = 0;
        }
        // Examples: "0" or "-3" hides the badge, "7" shows 7, and "150" shows 99+.
        tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tv.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void openOrder(int pos) {
        // pos selects the tab in ShopOrderActivity: 0 from the order card, 1 to 4 from the four
        // status rows.
        startActivity(new Intent(mActivity, ShopOrderActivity.class).putExtra("pos", pos));
    }

    /**
     * ButterKnife binds this method to every listed view. ll_user_follow and ll_user_fans have no
     * case, so tapping them does nothing.
     */
    @OnClick({R.id.mIvIco, R.id.cv_order, R.id.mIvMsg, R.id.ll_user_follow, R.id.ll_user_fans, R.id.img_card,
            R.id.ll_wallet, R.id.ll_seller_cloud, R.id.ll_thumb, R.id.ll_promotion_center, R.id.mIvSetting,
            R.id.mRlPay, R.id.mRlDeliver, R.id.mRlGet, R.id.mRlEvaluate, R.id.mRlRefund, R.id.ll_coupon,
            R.id.ll_receive_address})
    public void toClick(View v) {
        switch (v.getId()) {
            case R.id.mIvIco:
                openActivity(HnEditInfoActivity.class);
                break;
            case R.id.mIvMsg:
                openActivity(HnMyMessageActivity.class);
                break;
            case R.id.img_card:
                openActivity(InputInviteCodeActivity.class);
                break;
            case R.id.ll_wallet:
                openActivity(MyAssetsActivity.class);
                break;
            case R.id.ll_seller_cloud:
                openActivity(ShopManageCenterActivity.class);
                break;
            case R.id.ll_thumb:
                openActivity(ThumbUpActivity.class);
                break;
            case R.id.ll_promotion_center:
                openActivity(PromotionCenterActivity.class);
                break;
            case R.id.mIvSetting:
                openActivity(AccountManageActivity.class);
                break;
            // The order card opens tab 0 and the status rows map to 1 to 4, while refunds use
            // their own screen.
            case R.id.cv_order:
                openOrder(0);
                break;
            case R.id.mRlPay:
                openOrder(1);
                break;
            case R.id.mRlDeliver:
                openOrder(2);
                break;
            case R.id.mRlGet:
                openOrder(3);
                break;
            case R.id.mRlEvaluate:
                openOrder(4);
                break;
            case R.id.mRlRefund:
                openActivity(UserRefundOrderActivity.class);
                break;
            case R.id.ll_coupon:
                openActivity(UserAllCouponActivity.class);
                break;
            case R.id.ll_receive_address:
                // Opened through ShopActFacade instead of an Intent, so the shop library starts
                // this screen.
                ShopActFacade.openAddressReceiving(false);
                break;
            default:
                // ll_user_follow / ll_user_fans：关注、粉丝列表页不在本工程中，只显示数量
                break;
        }
    }

    private void openActivity(Class<?> cls) {
        // mActivity comes from BaseFragment and serves as the Intent context.
        startActivity(new Intent(mActivity, cls));
    }
}
