/*
 * Shows promotion income records as a paged list with a total, fetched from
 * /user/amountrecord/inviteincreasecoin and narrowed by a date range picked from a drop-down
 * popup. Every load goes through getTransactionMiddle, which posts the shared mPage, the page size
 * and date_type. Refresh, reload and each filter choice reset mPage to 1 so the reply replaces the
 * rows, while load-more raises mPage so the reply is appended. The callback edits mData, the list
 * given to the adapter, then calls notifyDataSetChanged. The popup is built in initView and
 * onClick uses it directly, so it must exist before any filter tap.
 */
package com.selvitec.live.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selvitec.live.adapter.PassPromotionDetailAdapter;
import com.selvitec.live.model.PassDetail;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for both the filter row and the five popup items, and as reload listener
 * for the loading layout.
 */
public class PassDetailPromotionFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;


    @BindView(R.id.rl_recording)
    LinearLayout rl_recording;
    @BindView(R.id.tv_all_withdraw_money)
    TextView tv_all_withdraw_money;
    @BindView(R.id.iv_withdraw_time)
    ImageView iv_withdraw_time;

    /**
     * Date filter drop-down built once in initPop; shown under iv_withdraw_time on a tap of
     * rl_recording and dismissed when an item is picked.
     */
    private PopupWindow popupWindow;
    private boolean isShow;
    private PassPromotionDetailAdapter adapter;

    // 页数
    private int mPage = 1;
    // 每页的条数
    private int mPageSize = 20;
    /**
     * Value sent as date_type: all at start, then day, week, month, quarter or all as set by
     * onClick; kept across refresh and load-more so they stay within the chosen range.
     */
    private String date_type = "all";
    /**
     * The list handed to the adapter; page 1 with items clears it before appending, later pages
     * only append.
     */
    private List<PassDetail.DEntity.PassEntity.PassDetailEntity> mData = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.fragment_passdetail_promotion;
    }

    @Override
    protected void initData() {
        rl_recording.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given mData, the list the callback later clears and fills before calling
        // notifyDataSetChanged.
        adapter = new PassPromotionDetailAdapter(mData);
        mRecyclerView.setAdapter(adapter);

        getTransactionMiddle(date_type);
    }


    /**
     * 推广明细
     */
    private void getTransactionMiddle(String dateType) {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", mPageSize);
        param.put("date_type", dateType);
        HnHttpUtils.postRequest("/user/amountrecord/inviteincreasecoin", param, TAG, new HnResponseHandler<PassDetail>(mActivity, PassDetail.class) {

            @Override
            public void hnSuccess(String response) {
                // Results are applied only when the reply code is 0; any other code leaves the
                // list, total and empty state as they were.
                if (model.getC() == 0) {
                    mSwipeRefresh.refreshComplete();

                    List<PassDetail.DEntity.PassEntity.PassDetailEntity> list = model.getD().getRecord_list().getItems();
                    //总计多少钱
                    if (TextUtils.isEmpty(model.getD().getAmount_total())) {
                        // A missing or empty total is shown as 0.0000 followed by the unit, so the
                        // field does not read blank; otherwise completeStringPass formats the
                        // server value.
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证", "0.0000"));
                    } else {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证", StringCompleteUtils.completeStringPass(model.getD().getAmount_total())));
                    }

                    // An empty first page shows the empty state. An empty later page falls to the
                    // else branch: nothing is added and mPage keeps its raised value, so with page
                    // 3 empty the next load-more asks for page 4.
                    if (list.size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        // A list that was empty before, such as after switching filters, switches
                        // the layout back to showing content.
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }

                        // Example: after two pages (40 rows) a pull-to-refresh sets mPage to 1, so
                        // the list is cleared and holds just the 20 new rows.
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

                // An error on a later page keeps the rows already loaded and steps the page back
                // so the next load-more asks for it again.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }

            }
        });
    }

    //设置空布局
    private void setEmpty() {
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail).setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }


    @Override
    protected void initEvent() {
        // Load-more raises mPage before requesting and refresh resets it to 1; both keep
        // date_type. If page 2 fails, hnErr lowers mPage to 1, so the next load-more retries page
        // 2.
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
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPop();
    }

    //日期筛选的弹出框
    private void initPop() {
        //通过layoutinflater动态加载
        View popupView = this.getLayoutInflater().inflate(R.layout.recording_dialog_layout, null);
        TextView tv_withdraw_today = (TextView) popupView.findViewById(R.id.tv_withdraw_today);
        TextView tv_withdraw_week = (TextView) popupView.findViewById(R.id.tv_withdraw_week);
        TextView tv_withdraw_month = (TextView) popupView.findViewById(R.id.tv_withdraw_month);
        TextView tv_withdraw_season = (TextView) popupView.findViewById(R.id.tv_withdraw_season);
        TextView tv_withdraw_total = (TextView) popupView.findViewById(R.id.tv_withdraw_total);

        // All five items route to this fragment's onClick, which tells them apart by view id.
        tv_withdraw_today.setOnClickListener(this);
        tv_withdraw_week.setOnClickListener(this);
        tv_withdraw_month.setOnClickListener(this);
        tv_withdraw_season.setOnClickListener(this);
        tv_withdraw_total.setOnClickListener(this);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // With outside touch, focus and a background set, a tap outside the popup or the back key
        // dismisses it; the transparent drawable keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recording:
                popupWindow.showAsDropDown(iv_withdraw_time,0,0);
                break;
            case R.id.tv_withdraw_today:
                // closeFilterAndResetPage resets mPage to 1 first, so the new filter's results
                // replace the list instead of appending.
                closeFilterAndResetPage();
                date_type = "day";
                getTransactionMiddle(date_type);
                break;
            case R.id.tv_withdraw_week:
                closeFilterAndResetPage();
                date_type = "week";
                getTransactionMiddle(date_type);

                break;
            case R.id.tv_withdraw_month:
                closeFilterAndResetPage();
                date_type = "month";
                getTransactionMiddle(date_type);

                break;
            case R.id.tv_withdraw_season:
                closeFilterAndResetPage();
                date_type = "quarter";
                getTransactionMiddle(date_type);

                break;
            case R.id.tv_withdraw_total:
                closeFilterAndResetPage();
                date_type = "all";
                getTransactionMiddle(date_type);
                break;
            default:
                break;
        }
    }
    /**
     * Dismisses the popup and sets mPage to 1; callers must set date_type and request after it, as
     * every filter case in onClick does.
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        mPage=1;
    }


    @Override
    public void onReload(View v) {
        // Retry from the loading layout starts again at page 1 with the current filter, so a
        // success replaces whatever rows remain.
        mPage = 1;
        getTransactionMiddle(date_type);
    }


}
