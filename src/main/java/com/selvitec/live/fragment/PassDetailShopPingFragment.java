/*
 * Shows the user's pass records as a paged list with a total, fetched from
 * /user/amountrecord/userPass and filtered by a date range chosen in a drop-down popup; tapping a
 * row opens its detail screen. getTransactionMiddle posts the shared mPage, 20 rows per page and
 * date_type. Refresh, reload and each filter choice set mPage to 1 so the reply replaces mData,
 * and load-more raises it so the reply is appended. mData is the list given to the adapter, and
 * the row-click handler reads from it by position. initPop runs from initView and builds the popup
 * that onClick shows and dismisses.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.selvitec.live.adapter.PayPassDetailAdapter;
import com.selvitec.live.model.UserPassShopModel;
import com.selvitec.live.newdata.UserIncomeDetailActivity;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the filter row and the popup items, and for retries from the loading
 * layout.
 */
public class PassDetailShopPingFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {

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
     * Built once by initPop; onClick shows it under iv_withdraw_time and dismisses it through
     * closeFilterAndResetPage.
     */
    private PopupWindow popupWindow;
    private boolean isShow;
    private PayPassDetailAdapter adapter;
    // 页数
    private int mPage = 1;
    /**
     * Sent as date_type; starts at all and changes only when a popup item is picked, so refresh
     * and load-more stay in the chosen range.
     */
    private String date_type = "all";
    /**
     * Rows handed to the adapter; the item click handler reads the tapped row from here by
     * position.
     */
    private List<UserPassShopModel.DEntity.UserPassShopDetailEntity> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_passdetail_shopping;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPop();
    }

    @Override
    protected void initData() {
        rl_recording.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PayPassDetailAdapter(mData);
        mRecyclerView.setAdapter(adapter);

        getTransactionMiddle(date_type);
        // A row tap opens UserIncomeDetailActivity with fixed type pass and income_type user_pass,
        // plus the tapped row's order_id and user_finance_log_id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UserIncomeDetailActivity.class);
                intent.putExtra("type","pass");
                intent.putExtra("income_type","user_pass");
                intent.putExtra("order_id",mData.get(position).getOrder_id());
                intent.putExtra("user_finance_log_id",mData.get(position).getUser_finance_log_id());
                startActivity(intent);
            }
        });
    }

    private void getTransactionMiddle(String dateType) {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", 20);
        param.put("date_type", dateType);
        HnHttpUtils.postRequest("/user/amountrecord/userPass", param, TAG, new HnResponseHandler<UserPassShopModel>(mActivity, UserPassShopModel.class) {

            @Override
            public void hnSuccess(String response) {
                // The spinner is stopped before the code check, so it stops for any reply that
                // reaches hnSuccess, including codes other than 0.
                mSwipeRefresh.refreshComplete();
                if (model.getC() == 0) {
                    List<UserPassShopModel.DEntity.UserPassShopDetailEntity> list = model.getD().getItems();
                    //总计多少钱
                    if (TextUtils.isEmpty(model.getD().getPass_amount_total())) {
                        // An empty total reads 0.0000 plus the unit; otherwise completeStringPass
                        // formats the server's pass total.
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证", "0.0000"));
                    } else {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}通证", StringCompleteUtils.completeStringPass(model.getD().getPass_amount_total())));
                    }
                    // An empty first page shows the empty state; an empty later page adds nothing
                    // and leaves mPage raised, so if page 2 comes back empty the next load-more
                    // asks for page 3.
                    if (list.size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        // Leaves the empty state once rows exist again, for example after a filter
                        // that had none.
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }

                        // Example: with 45 rows loaded, picking week sets mPage to 1, so a reply
                        // of 12 rows leaves exactly 12.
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
                // A failed first page shows the empty state; a failed later page keeps its rows
                // and lowers mPage, so a failed page 3 sets it back to 2 and the next load-more
                // tries 3 again.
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
        // Load-more raises mPage before the request and refresh resets it to 1; both reuse
        // date_type.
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

    //日期筛选的弹出框
    private void initPop() {
        //通过layoutinflater动态加载
        View popupView = this.getLayoutInflater().inflate(R.layout.recording_dialog_layout, null);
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
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Outside touch, focus and a background together let a tap outside or the back key dismiss
        // the popup; the drawable is transparent so it adds no color.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recording:
                popupWindow.showAsDropDown(iv_withdraw_time,0,0);
                break;
            case R.id.tv_withdraw_today:
                // closeFilterAndResetPage sets mPage to 1 before the request, so filtered
                // results replace the current rows.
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
     * Dismisses the popup and sets mPage to 1; each filter case then sets date_type and requests,
     * in that order.
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        mPage = 1;
    }

    @Override
    public void onReload(View v) {
        // Retry from the loading layout reloads page 1 with the current filter.
        mPage = 1;
        getTransactionMiddle(date_type);
    }
}
