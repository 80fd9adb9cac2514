/*
 * Shows the user's withdrawal history as a paged list, with a total amount and a date-range filter
 * chosen from a drop-down. Every load goes through getWithdrawLog. It posts page, page size, type
 * and date type to the withdraw log endpoint, then replaces or appends the list depending on
 * mPage. Pull-to-refresh, load-more, the reload hook and the filter popup each set mPage, and the
 * filter also sets dateType, before calling getWithdrawLog. Those two fields are therefore the
 * shared state that decides what the next response does. onCreateNew must build the popup before
 * the filter header can be clicked.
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
 * 文件描述：提现记录
 */

public class WithdrawRecordingActivity extends BaseActivity implements View.OnClickListener,HnLoadingLayout.OnReloadListener{

    @BindView(R.id.recording_recy_view) RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_withdraw_money) TextView mTotalWithdrawMoney;
    @BindView(R.id.iv_withdraw_time) ImageView iv_withdraw_time;
    @BindView(R.id.rl_recording) RelativeLayout rl_recording;
    @BindView(R.id.mHnLoadingLayout) HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.ptr_refresh) PtrClassicFrameLayout mSwipeRefresh;
    private PopupWindow popupWindow;
    private boolean isShow;

    /**
     * Page number of the latest request, starting at 1. Refresh, reload and filter changes reset
     * it to 1, and load-more increments it.
     */
    private int mPage = 1;
    private WithdrawRecordingAdapter adapter;
    /**
     * Range sent as date_type, kept so that refresh and load-more repeat the last chosen filter.
     * The values set are all, day, week, month and quarter.
     */
    private String dateType = "all";
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so replacing it with a new list would detach it from the adapter.
     */
    private List<WithdrawRecord.DEntity.WithdrawEntity.RecordItemEntity> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdraw_recording;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setTitle("提现记录");
        setShowBack(true);
        setShowBackBule();

        //设置RecyclerView 的默认布局样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //创建RecyclerView的适配器
        adapter = new WithdrawRecordingAdapter(mData,this);
        mRecyclerView.setAdapter(adapter);
        // The popup is built before the header gets its click listener, because onClick shows
        // popupWindow directly.
        initPullRecordingTime();
        rl_recording.setOnClickListener(this);
        setRefreshListener();
    }


    @Override
    public void getInitData() {
        // The first load uses the default "all" range and page 1.
        getWithdrawLog(dateType);
    }

    private void getWithdrawLog(String dateType) {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", 20);
        param.put("type", "1");
        param.put("date_type", dateType);
        // Records which page this request is for, so the error handler can tell whether mPage has
        // been changed by another action since.
        final int page = mPage;

        HnHttpUtils.postRequest("/user/withdraw/log", param, TAG, new HnResponseHandler<WithdrawRecord>(this,WithdrawRecord.class) {
            @Override
            public void hnSuccess(String response) {
                // Stops the refresh or load-more indicator whether or not the server reports
                // success.
                mSwipeRefresh.refreshComplete();

                // A non-zero code leaves the list and total unchanged.
                if (model.getC() == 0) {

                    List<WithdrawRecord.DEntity.WithdrawEntity.RecordItemEntity> list = model.getD().getWithdraw_log().getItems();

                    // The total is rewritten from every successful response and shown with the 元
                    // suffix.
                    mTotalWithdrawMoney.setText(MessageFormat.format("{0}元",model.getD().getWithdraw_total()));

                    // Only an empty first page shows the empty state. An empty later page goes to
                    // the else branch and appends nothing, so rows already loaded stay.
                    if(list.size() == 0 && mPage == 1){
                        setEmpty();
                    }else {
                        // 之前显示空布局时，恢复为正常内容
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // Page 1 replaces the list and later pages append to it. For example, page
                        // 1 with 20 rows followed by page 2 with 5 rows leaves 25 rows.
                        if (mPage == 1) mData.clear();
                        mData.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
                mSwipeRefresh.refreshComplete();
                // A failed first page switches to the empty state, even if rows were shown before.
                if(mPage == 1){
                    setEmpty();
                }
                // Undoes the load-more increment so the next attempt asks for the same page. At
                // mPage 2, load-more requests page 3; if that fails, mPage returns to 2. This is
                // skipped when mPage has moved since, for example after a refresh reset it to 1.
                if (page > 1 && page == mPage) mPage--;
            }
        });
    }

    private void setEmpty() {
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail).setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recording:
                // Opens the filter list just below the time icon.
                popupWindow.showAsDropDown(iv_withdraw_time, 0, 0);
                break;

            case R.id.tv_withdraw_today:

                // Each filter option dismisses the popup, restarts at page 1, stores its date type
                // for later refreshes and loads it. The page reset must come first because
                // getWithdrawLog reads mPage when it builds the params.
                closeFilterAndResetPage();
                dateType = "day";
                getWithdrawLog("day");
                break;
            case R.id.tv_withdraw_week:

                closeFilterAndResetPage();
                dateType = "week";
                getWithdrawLog("week");
                break;
            case R.id.tv_withdraw_month:
                closeFilterAndResetPage();
                dateType = "month";
                getWithdrawLog("month");
                break;
            case R.id.tv_withdraw_season:
                closeFilterAndResetPage();
                // The season option sends "quarter".
                dateType = "quarter";
                getWithdrawLog("quarter");

                break;
            case R.id.tv_withdraw_total:
                closeFilterAndResetPage();
                dateType = "all";
                getWithdrawLog("all");

                break;
        }

    }
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        mPage = 1;
    }

    private void initPullRecordingTime() {
        // Inflated without a parent because the popup window hosts the view.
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

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background is what lets older Android versions dismiss the popup on an
        // outside touch. This colour is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void setRefreshListener() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more moves to the next page before the request; hnErr steps back if that
                // request fails.
                mPage++;
                getWithdrawLog(dateType);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getWithdrawLog(dateType);
            }
        });
    }

    @Override
    public void onReload(View v) {
        // Reload from the loading layout restarts at page 1 with the current filter.
        mPage = 1;
        getWithdrawLog(dateType);
    }

}
