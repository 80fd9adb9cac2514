/*
 * Shows a two-column, paged list of live anchors for one category, and sends taps on list items to
 * the login, follow, share, room-entry or store-certification flows. initView wires
 * pull-to-refresh and load-more to getData, which fetches one page and then either replaces or
 * extends mData, the same list the adapter renders. The field page holds the newest requested
 * page, so stale or failed responses can be dropped or rolled back. The adapter calls back into
 * this fragment through its click interfaces. The store button checks for a login token, then asks
 * the server for store state in checkBindPhone, which may open one of two dialogs whose callbacks
 * both end in certificationType.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.HnLoginActivity;
import com.selvitec.live.activity.bindPhone.HnFirstBindPhoneActivity;
import com.selvitec.live.adapter.ExamCategoryAdapter;
import com.selvitec.live.dialog.AutumnRewardDialog;
import com.selvitec.live.model.AnchorMessageModel;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.FabulousModel;
import com.selvitec.live.model.InviteCenterModel;
import com.selvitec.live.model.ShopCertification;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.DirectBackInfoActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.selvitec.live.newdata.UserOpenFactoryRewardActivity;
import com.selvitec.live.widget.CheckRealPhoneFragment;
import com.selvitec.live.widget.FreeBuyGiftsFragment;
import com.selvitec.live.widget.FreeBuyTimeFragment;
import com.selvitec.livelibrary.util.HnLiveSwitchDataUitl;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.HnSkinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExamListFragment extends BaseFragment implements ExamCategoryAdapter.openClickListener
        , FreeBuyGiftsFragment.OpenCertificationListener
        , FreeBuyTimeFragment.OpenCertificationListener
        , ExamCategoryAdapter.JoinRoomClickListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    /**
     * Shared with the adapter: it is passed to the adapter's constructor and again to setNewData,
     * so clearing or appending here changes what the grid shows.
     */
    private List<AnchorMessageModel.DBean.DataBean> mData = new ArrayList<>();
    /**
     * Read from the fragment arguments in onCreate and sent as category_id on every page request;
     * it stays null if the fragment was built without arguments.
     */
    private String anchorCategoryId;
    private ExamCategoryAdapter adapter;
    private View notDataView;
    /**
     * Last store state from checkBindPhone; it is overwritten on each successful check and read
     * only inside that callback.
     */
    private ShopCertification.DBean mShopCertification;
    /**
     * Newest requested page, starting at 1. Load-more increments it before requesting, refresh
     * resets it to 1, and a failed later page decrements it again.
     */
    private int page = 1;
    private final int pageSize = 10;

    public ExamListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExamListFragment.
     */
    public static final ExamListFragment newInstance(String param1) {
        // Arguments go in a Bundle so the category id survives the fragment being recreated;
        // onCreate reads it back under the same key.
        ExamListFragment fragment = new ExamListFragment();
        Bundle args = new Bundle();
        args.putString("anchorCategoryId", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            anchorCategoryId = getArguments().getString("anchorCategoryId");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exam_list;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the RecyclerView's parent without attaching, so the empty view gets
        // proper layout params and is only shown when the adapter is given it.
        notDataView = getLayoutInflater().inflate(R.layout.layout_home_yhj_empty, (ViewGroup) rv_content.getParent(), false);
        HnSkinTextView mTvEmpty = notDataView.findViewById(R.id.mTvEmpty);
        mTvEmpty.setText("暂无直播");
        // Load-more then runs only on an explicit pull-up, not automatically when the list is
        // scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The 500 ms close of the loading footer is independent of the request, so the
                // footer hides even if the response is slow or fails.
                refreshlayout.finishLoadMore(500);
                page++;
                getData(page);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
                // Resetting page before the request is what lets a pending load-more response see
                // a larger page number and be dropped in hnSuccess.
                page = 1;
                getData(page);
            }
        });
        adapter = new ExamCategoryAdapter(getActivity(), mData, this, this);
        // Two columns, so each page of 10 fills five rows.
        rv_content.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv_content.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        rv_content.setAdapter(adapter);
        // First load, for page 1.
        getData(page);
    }

    /**
     * The callbacks below compare this parameter with the field ExamListFragment.this.page at
     * response time.
     */
    private void getData(int page) {
        RequestParam param = new RequestParam();
        param.put("category_id", anchorCategoryId);
        param.put("type", "category");
        param.put("page", String.valueOf(page));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("user_id", HnPrefUtils.getString("UID", ""));
        // The page argument shadows the field, so inside these callbacks page is the value this
        // request was sent with. ExamListFragment.this.page is the current field value.
        HnHttpUtils.getRequest("http://api.live-shop.example/v3/live/live/anchorList", param, TAG, new HnResponseHandler<AnchorMessageModel>(mActivity, AnchorMessageModel.class) {

            @Override
            public void hnSuccess(String response) {
                // A later page requested before a refresh is no longer wanted.
                if (page > ExamListFragment.this.page) {
                    return;
                }
                // An empty first page turns off load more, keeps refresh on and shows the empty
                // view. An empty later page falls through and appends nothing.
                if (model.getD().getData().size() == 0 && page == 1) {
                    // Nothing in this class turns load-more back on, so after an empty first page
                    // only pull-to-refresh can load data again.
                    refreshLayout.setEnableLoadMore(false);
                    adapter.setEmptyView(notDataView);
                } else {
                    // Refresh replaces the list. For example, a page-1 response with 10 items
                    // clears the previous 30 and leaves 10, while a page-3 response with 10 items
                    // grows 20 to 30.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getData());
                    adapter.setNewData(mData);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Rollback only happens if no newer request has moved the field since. Example:
                // load-more moves page from 2 to 3 and fails, so page returns to 2 and the next
                // pull-up asks for 3 again. A failed page 1 is never decremented.
                if (page > 1 && ExamListFragment.this.page == page) {
                    ExamListFragment.this.page--;
                }
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Store routing. When store_id is "0" (no store), the outcome is chosen by need_buy_gift,
     * is_vip, free_buy_time, have_paid and user_phone. Otherwise it is chosen by store_status.
     */
    public void checkBindPhone() {
        HnHttpUtils.getRequest("/user/invite/checkStoreInfo", null, TAG, new HnResponseHandler<ShopCertification>(ShopCertification.class) {

            @Override
            public void hnSuccess(String response) {
                mShopCertification = model.getD();
                if (mShopCertification.getStore_id().equals("0")) {
                    // When no gift purchase is needed, a VIP gets the gifts dialog, and a non-VIP
                    // gets the time dialog only if free_buy_time is non-empty. Otherwise nothing
                    // is shown.
                    if ("0".equals(mShopCertification.getNeed_buy_gift())) {
                        if ("1".equals(mShopCertification.getIs_vip())) {
                            certificationStatus(true, false, "");
                        } else {
                            if (!TextUtils.isEmpty(mShopCertification.getFree_buy_time())) {
                                certificationStatus(false, true, mShopCertification.getFree_buy_time());
                            }
                        }
                    } else {
                        // Gift purchase is needed. If it is unpaid, the user must have a bound
                        // phone before going to the reward screen; if it is paid, the flow
                        // continues with the certification check.
                        if ("0".equals(mShopCertification.getHave_paid())) {
                            if (TextUtils.isEmpty(mShopCertification.getUser_phone())) {
                                CheckRealPhoneFragment checkPhoneFragment = new CheckRealPhoneFragment();
                                checkPhoneFragment.setContent("请先绑定手机号");
                                checkPhoneFragment.setStatus("未绑定");
                                checkPhoneFragment.setListener(new CheckRealPhoneFragment.LookRealCertificationListener() {
                                    @Override
                                    public void lookRealCertification(String status) {
                                        startActivity(new Intent(mActivity, HnFirstBindPhoneActivity.class));
                                    }
                                });
                                // The dialog only opens the bind-phone screen when its listener
                                // fires; dismissing it does nothing further here.
                                checkPhoneFragment.show(getFragmentManager(), "绑定手机号");
                            } else {
                                startActivity(new Intent(mActivity, UserOpenFactoryRewardActivity.class));
                            }
                        } else {
                            certificationType();
                        }
                    }
                } else {
                    // An existing store with store_status "0" is blocked with a toast; any other
                    // status opens store management.
                    if (mShopCertification.getStore_status().equals("0")) {
                        HnToastUtils.showToastShort("云仓已冻结,暂时无法操作，请联系平台");
                    } else {
                        Intent intent = new Intent(mActivity, ShopManageCenterActivity.class);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * isVip takes precedence over isFreeBuyTime. When both are false, no dialog is shown. Each
     * dialog gets this fragment via setExit, so its callback lands in openCertification or
     * openFreeCertification.
     */
    public void certificationStatus(boolean isVip, boolean isFreeBuyTime, String time) {
        if (isVip) {
            FreeBuyGiftsFragment freeBuyGiftsFragment = new FreeBuyGiftsFragment();
            freeBuyGiftsFragment.setExit(this);
            freeBuyGiftsFragment.show(getFragmentManager(), "认证云仓");
        } else {
            if (isFreeBuyTime) {
                FreeBuyTimeFragment freeBuyTimeFragment = FreeBuyTimeFragment.newInstance(time);
                freeBuyTimeFragment.setExit(this);
                freeBuyTimeFragment.show(getFragmentManager(), "认证云仓");
            }
        }
    }

    /**
     * Routes by certification state, and only when the response code c is 0. A form not yet
     * submitted (is_submit other than "Y") opens the certification center. Status "C" or "N" opens
     * the state screen in shop mode, "Y" opens store management, and any other status does
     * nothing.
     */
    private void certificationType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                // The user may have left the screen before the answer came.
                if (mActivity == null) {
                    return;
                }
                if (model.getC() == 0) {
                    if (!model.getD().getIs_submit().equals("Y")) {
                        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
                        startActivity(intent);
                    } else {
                        if ("C".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        } else if ("Y".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, ShopManageCenterActivity.class);
                            startActivity(intent);
                        } else if ("N".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Dialog callback; like openFreeCertification, it goes straight to the certification check.
     */
    @Override
    public void openCertification() {
        certificationType();
    }

    @Override
    public void openclicklistener() {
        // An empty stored token means the user is not logged in, so the store flow is replaced by
        // the login screen.
        String token = HnPrefUtils.getString("TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(mActivity, HnLoginActivity.class));
        } else {
            checkBindPhone();
        }
    }

    /**
     * Sends a follow or unfollow request for the tapped anchor, chosen by follow, and updates the
     * cached item only after the server confirms with code 0.
     */
    @Override
    public void favoriteclicklistener(String user_id, int position, boolean follow) {
        RequestParam param = new RequestParam();
        param.put("user_id", user_id);
        // The item reference is taken before the request, because position may point at a
        // different entry once a refresh has replaced mData.
        final AnchorMessageModel.DBean.DataBean item = mData.get(position);
        HnHttpUtils.getRequest(follow == true ? "/user/follow/add" : "/user/follow/delete", param, "关注用户", new HnResponseHandler<FabulousModel>(FabulousModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                if (model.getC() == 0) {
                    // The tapped item is looked up again in mData when the response arrives. The
                    // fan count is a numeric string adjusted locally, e.g. "12" becomes "13" on
                    // follow and "11" on unfollow.
                    int index = mData.indexOf(item);
                    // A refresh that arrived in the meantime clears mData, so the old item is no
                    // longer found and the update is skipped.
                    if (index < 0) {
                        return;
                    }
                    String fansTotal = item.getUser_fans_total();
                    if (follow) {
                        HnToastUtils.showToastShort("关注成功");
                        item.setIs_follow("1");
                        item.setUser_fans_total(String.valueOf(Integer.parseInt(fansTotal) + 1));
                    } else {
                        item.setUser_fans_total(String.valueOf(Integer.parseInt(fansTotal) - 1));
                        HnToastUtils.showToastShort("取消关注成功");
                        item.setIs_follow("0");
                    }
                    // The "changeThumb" payload lets the adapter rebind only the follow state and
                    // fan count, rather than the whole cell.
                    adapter.notifyItemChanged(index, "changeThumb");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void shareclicklistener() {
        RequestParams param = new RequestParams();
        // Fetches the invite URL and, on code 0, shows it in the reward dialog. A non-zero code
        // shows nothing.
        HnHttpUtils.postRequest("/user/invite/extension", param, "会展中心", new HnResponseHandler<InviteCenterModel>(InviteCenterModel.class) {
            @Override
            public void hnSuccess(String responseBody) {
                if (model.getC() == 0) {
                    String inviteUserUrl = model.getD().getUrl();
                    AutumnRewardDialog dialog = AutumnRewardDialog.newInstance(inviteUserUrl);
                    // The dialog is shown through the hosting activity's fragment manager, not
                    // this fragment's.
                    dialog.show(mActivity.getFragmentManager(), "autumn");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * The other dialog's callback, with the same outcome as openCertification.
     */
    @Override
    public void openFreeCertification() {
        certificationType();
    }

    /**
     * Without a token, login opens with type "homeJoinHotBack". Otherwise an anchor whose is_live
     * is "Y" is joined live, and any other value opens the anchor's replay info screen with
     * anchor_user_id.
     */
    @Override
    public void joinRoomlicklistener(String user_id, String is_live) {
        if (TextUtils.isEmpty(HnPrefUtils.getString("TOKEN", ""))) {
            Intent intent = new Intent(mActivity, HnLoginActivity.class);
            intent.putExtra("type", "homeJoinHotBack");
            mActivity.startActivity(intent);
        } else {
            if (is_live.equals("Y")) {
                HnLiveSwitchDataUitl.joinRoom(mActivity, user_id);
            } else {
                Intent intent = new Intent();
                intent.setClass(mActivity, DirectBackInfoActivity.class);
                intent.putExtra("anchor_user_id", user_id);
                startActivity(intent);
            }
        }
    }
}
