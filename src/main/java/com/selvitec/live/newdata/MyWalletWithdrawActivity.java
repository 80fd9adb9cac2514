/*
 * Shows the user's withdrawal records as a paged list with a date-range filter and a total amount.
 * Paging state (mPage, with a fixed page size of 20) and the chosen dateType are shared by
 * pull-to-refresh, load-more, reload and the filter popup. Every one of these paths ends in
 * getWithdrawLog, whose callback replaces the list on page 1 and appends to it on later pages. A
 * page 1 with no items, or a failed page-1 request, switches the loading layout to its empty
 * state, while a failed later page rolls mPage back. The popup must be built in onCreateNew before
 * the header row can open it.
 */
package com.selvitec.live.newdata;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.WithdrawRecordingAdapter;
import com.selvitec.live.model.WithdrawRecord;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class MyWalletWithdrawActivity extends BaseActivity implements View.OnClickListener, HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recording_recy_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_withdraw_money)
    TextView mTotalWithdrawMoney;
    @BindView(R.id.iv_withdraw_time)
    ImageView iv_withdraw_time;
    @BindView(R.id.rl_recording)
    RelativeLayout rl_recording;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    /**
     * Page currently requested: 1 means the response replaces the list, and higher values append
     * to it. Load-more increments this before the request, and the error handler decrements it
     * again.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private WithdrawRecordingAdapter adapter;
    private boolean isShow;
    private PopupWindow popupWindow;
    /**
     * Sent as date_type and set to one of day, week, month, quarter or all by the popup items.
     * Refresh and load-more reuse it, so paging stays within the chosen range.
     */
    private String dateType = "all";//日期筛选
    /**
     * Backing list handed to the adapter by reference, so it is changed in place with clear and
     * addAll followed by notifyDataSetChanged rather than reassigned.
     */
    private List<WithdrawRecord.DEntity.WithdrawEntity.RecordItemEntity> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_wallet_withdraw;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("提现记录");
        setShowBack(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new WithdrawRecordingAdapter(mData, this);
        mRecyclerView.setAdapter(adapter);
        // Must run here so popupWindow exists before the rl_recording click handler calls
        // showAsDropDown on it.
        initPullRecordingTime();
        rl_recording.setOnClickListener(this);
    }

    @Override
    public void getInitData() {
        setRefreshListener();
        getWithdrawLog(dateType);
    }

    /**
     * Posts the current page, page size, date filter and type 2, then merges the result into
     * mData. The parameter shadows the field, and every caller passes the field itself.
     */
    private void getWithdrawLog(String dateType) {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", mPageSize);
        param.put("date_type", dateType);
        param.put("type", "2");
        HnHttpUtils.postRequest("/user/withdraw/log", param, TAG,
                new HnResponseHandler<WithdrawRecord>(this, WithdrawRecord.class) {
                    @Override
                    public void hnSuccess(String response) {
                        mSwipeRefresh.refreshComplete();
                        // Only a response code of 0 is applied; any other code still stops the
                        // refresh indicator but leaves the list and total unchanged.
                        if (model.getC() == 0) {
                            List<WithdrawRecord.DEntity.WithdrawEntity.RecordItemEntity> list = model.getD().getWithdraw_log().getItems();
                            // The total label is refreshed on every successful page, not only on
                            // page 1.
                            mTotalWithdrawMoney.setText(MessageFormat.format("{0}元", model.getD().getWithdraw_total()));
                            // The empty state is used only when the first page has no items. An
                            // empty later page falls through to addAll with nothing to add, so the
                            // existing rows stay.
                            if (list.size() == 0 && mPage == 1) {
                                setEmpty();
                            } else {
                                // Clears an empty state left by an earlier empty page or page-1
                                // error so the rows become visible again.
                                if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                                    mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                                }
                                // Page 1 replaces the list, as after a filter change or a refresh;
                                // later pages append. For example, page 2 with 20 rows is added
                                // after the first 20, giving 40.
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
                        // Stops the refresh or load-more indicator whether the failure was on page
                        // 1 or a later page.
                        mSwipeRefresh.refreshComplete();
                        HnToastUtils.showToastShort(msg);
                        if (mPage == 1) {
                            setEmpty();
                        } else {
                            // Undoes the increment made in onLoadMoreBegin, so the next load-more
                            // asks for the same page again.
                            mPage--;
                        }
                    }
                });
    }

    private void setEmpty() {
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail)
                .setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recording:
                //下拉显示在 iv_withdraw_time 下方 无偏移
                popupWindow.showAsDropDown(iv_withdraw_time, 0, 0);
                break;
            // Every filter item follows the same order: dismiss the popup and reset to page 1
            // before changing dateType and fetching. This way the new range starts from its first
            // page and replaces the old rows.
            case R.id.tv_withdraw_today://日
                closeFilterAndResetPage();
                dateType = "day";
                getWithdrawLog(dateType);
                break;
            case R.id.tv_withdraw_week://周
                closeFilterAndResetPage();
                dateType = "week";
                getWithdrawLog(dateType);
                break;
            case R.id.tv_withdraw_month://月
                closeFilterAndResetPage();
                dateType = "month";
                getWithdrawLog(dateType);
                break;
            case R.id.tv_withdraw_season://季
                closeFilterAndResetPage();
                dateType = "quarter";
                getWithdrawLog(dateType);
                break;
            case R.id.tv_withdraw_total://全部
                closeFilterAndResetPage();
                dateType = "all";
                getWithdrawLog(dateType);
                break;

        }
    }

    /**
     * Resetting mPage to 1 is what makes the next response clear mData instead of appending to it.
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        mPage = 1;
    }


    /**
     * 初始化下拉列表
     */
    private void initPullRecordingTime() {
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
        // Wraps its content in both directions. Outside touches and focus are enabled, and a fully
        // transparent background drawable is set so the popup adds no visible backdrop of its own.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//外部是否可点击
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    private void setRefreshListener() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Advances the page before requesting it; hnErr rolls the page back if the request
                // fails.
                mPage++;
                getWithdrawLog(dateType);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the response replace the list rather than append to
                // it.
                mPage = 1;
                getWithdrawLog(dateType);
            }
        });
    }


    @Override
    public void onReload(View v) {
        // Reload from the loading layout restarts at page 1 and keeps the current date filter.
        mPage = 1;
        getWithdrawLog(dateType);
    }

}
