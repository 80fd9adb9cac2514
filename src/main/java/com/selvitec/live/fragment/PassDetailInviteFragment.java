/*
 * Lists invite records page by page, filtered by period. initData hooks up the filter trigger,
 * requests the first page and attaches the adapter to mData, and initEvent maps pull-down to
 * reloading page 1 and pull-up to requesting the next page. The popup from initPop chooses the
 * period. Each path ends in getTransactionMiddle, which posts mPage, a page size of 20 and the
 * period, then updates the total and replaces, extends or empties the list.
 */
package com.selvitec.live.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseFragment;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.StringCompleteUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.PassInviteDetailAdapter;
import com.selvitec.live.model.IncomeDetail;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：邀请
 */
public class PassDetailInviteFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {

    /**
     * The generated binding class assigns these six fields and nulls them when it unbinds.
     */
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;

    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_withdraw_time)
    ImageView iv_withdraw_time;

    @BindView(R.id.rl_recording)
    LinearLayout rl_recording;

    @BindView(R.id.tv_all_withdraw_money)
    TextView tv_all_withdraw_money;

    /**
     * Current page, starting at 1. It is reset to 1 on refresh or a filter change, incremented on
     * load-more, and decremented when a later page fails.
     */
    private int mPage = 1;

    /**
     * This one list backs the adapter for the fragment's whole life; responses only clear it or
     * add to it before notifying.
     */
    private List<IncomeDetail.DEntity.IncomeDetailEntity> mData = new ArrayList<>();
    private PassInviteDetailAdapter adapter;


    private boolean isShow;
    private PopupWindow popupWindow;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_passdetail_yunshang;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPop();
    }

    /**
     * The period sent with each request. It is changed only by the popup entries, so refresh and
     * load-more keep the last choice.
     */
    private String date_type = "all";

    @Override
    protected void initData() {

        rl_recording.setOnClickListener(this);
        getTransactionMiddle(date_type);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PassInviteDetailAdapter(mData);
        mRecyclerView.setAdapter(adapter);


    }

    /**
     * Inflates the period menu once; its five entries report to onClick. The transparent
     * background, outside-touch and focus settings let a tap outside or the back key dismiss it.
     */
    private void initPop() {
        View popupView = getLayoutInflater().inflate(R.layout.recording_dialog_layout, null);
        TextView tv_withdraw_today = (TextView) popupView.findViewById(R.id.tv_withdraw_today);
        TextView tv_withdraw_week = (TextView) popupView.findViewById(R.id.tv_withdraw_week);
        TextView tv_withdraw_month = (TextView) popupView.findViewById(R.id.tv_withdraw_month);
        TextView tv_withdraw_season = (TextView) popupView.findViewById(R.id.tv_withdraw_season);
        TextView tv_withdraw_total = (TextView) popupView.findViewById(R.id.tv_withdraw_total);
        tv_withdraw_today.setOnClickListener(this);
        tv_withdraw_week.setOnClickListener(this);
        tv_withdraw_month.setOnClickListener(this);
        tv_withdraw_season.setOnClickListener(this);
        tv_withdraw_total.setOnClickListener(this);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

    }

    /**
     * The page is not a parameter; it comes from mPage, so that field has to be set before the
     * call.
     */
    private void getTransactionMiddle(String dateType) {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", 20);
        param.put("date_type", dateType);

        HnHttpUtils.postRequest("/user/invite/userInviteRecordList", param, TAG, new HnResponseHandler<IncomeDetail>(mActivity, IncomeDetail.class) {
            @Override
            public void hnSuccess(String response) {
                mSwipeRefresh.refreshComplete();
                // Responses with any code other than 0 only end the refresh animation; the list
                // and total stay unchanged.
                if (model.getC() == 0) {
                    List<IncomeDetail.DEntity.IncomeDetailEntity> list = model.getD().getItems();

                    // A missing total is displayed as "0.0000" with the unit; a present one is
                    // passed through completeStringPass.
                    if (TextUtils.isEmpty(model.getD().getAmount_total())) {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证", "0.0000"));
                    } else {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证", StringCompleteUtils.completeStringPass(model.getD().getAmount_total())));
                    }

                    // An empty page 1 shows the empty view. An empty later page falls into the
                    // else branch, adds nothing, and keeps the existing rows.
                    if (list.size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        //空状态切回正常状态
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // Clearing on page 1 makes a refresh or filter change replace earlier
                        // rows, while later pages are appended.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                mSwipeRefresh.refreshComplete();
                HnToastUtils.showToastShort(msg);
                // On failure, page 1 shows the empty view and a later page is undone. For example,
                // if page 4 fails, mPage drops to 3, so the next pull-up asks for page 4 again.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }
            }
        });

    }

    /**
     * Sets the image and text first, then switches to the empty status.
     */
    private void setEmpty() {
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail)
                .setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage++;
                getTransactionMiddle(date_type);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getTransactionMiddle(date_type);
            }
        });
    }

    @Override
    public void onReload(View v) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recording:
                // Opens the period menu directly under the time icon.
                popupWindow.showAsDropDown(iv_withdraw_time, 0, 0);
                break;
            case R.id.tv_withdraw_today:
                // closeFilterAndResetPage resets to page 1 so the new period replaces the list.
                // date_type is stored so refresh and load-more keep it.
                closeFilterAndResetPage();
                date_type = "day";
                getTransactionMiddle("day");
                break;
            case R.id.tv_withdraw_week:
                closeFilterAndResetPage();
                date_type = "week";
                getTransactionMiddle("week");
                break;
            case R.id.tv_withdraw_month:
                closeFilterAndResetPage();
                date_type = "month";
                getTransactionMiddle("month");
                break;
            case R.id.tv_withdraw_season:
                closeFilterAndResetPage();
                date_type = "quarter";
                getTransactionMiddle("quarter");
                break;
            case R.id.tv_withdraw_total:
                closeFilterAndResetPage();
                date_type = "all";
                getTransactionMiddle("all");
                break;
        }
    }

    /**
     * Public helper for the period entries: it dismisses the popup and resets mPage to 1 before
     * the new request.
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        mPage = 1;
        popupWindow.dismiss();
    }

}
