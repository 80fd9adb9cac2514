/*
 * Shows a paged list of cash income records and their total, filtered by a date range picked from
 * a dropdown popup. Every load goes through getTransactionMiddle, which posts mPage, a page size
 * of 20 and the date type. On success it writes the total into tv_all_withdraw_money and either
 * replaces mData on page 1 or appends to it on later pages. Pull-to-refresh, load-more, reload and
 * the popup options only adjust the shared fields mPage and date_type before calling it. The bound
 * views and popupWindow, built in initPop, must exist before any click or response is handled.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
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
import com.selvitec.live.adapter.IncomeCashDetailAdapter;
import com.selvitec.live.model.IncomeDetail;
import com.selvitec.live.newdata.UserIncomeDetailActivity;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class IncomeCashFragment extends BaseFragment implements View.OnClickListener,HnLoadingLayout.OnReloadListener {
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.iv_withdraw_time)
    ImageView iv_withdraw_time;
    @BindView(R.id.rl_recording)
    LinearLayout rl_recording;
    @BindView(R.id.tv_all_withdraw_money)
    TextView tv_all_withdraw_money;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Page sent with the next request. It starts at 1, load-more raises it, and refresh, reload
     * and a filter change reset it to 1. hnErr steps it back after a failed later page.
     */
    private int mPage = 1;
    private IncomeCashDetailAdapter adapter;
    /**
     * Date range sent with every request. It is "all" until a popup option replaces it with "day",
     * "week", "month" or "quarter".
     */
    private String date_type = "all";
    private boolean isShow;
    /**
     * Rows shown in the list; item clicks read from it by adapter position, so it must change only
     * together with notifyDataSetChanged.
     */
    private List<IncomeDetail.DEntity.IncomeDetailEntity> mData = new ArrayList<>();
     private PopupWindow popupWindow;
    @Override
    public int getContentViewId() {
        return R.layout.fragment_income_cash;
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

        adapter = new IncomeCashDetailAdapter(mData);
        mRecyclerView.setAdapter(adapter);

        getTransactionMiddle(date_type);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UserIncomeDetailActivity.class);
                intent.putExtra("type","cash");
                // Hands the tapped row's order id and finance log id, with type "cash", to
                // UserIncomeDetailActivity.
                intent.putExtra("order_id",mData.get(position).getOrder_id());
                intent.putExtra("shop_store_finance_log_id",mData.get(position).getShop_store_finance_log_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取提现明细列表
     */
    private void getTransactionMiddle(String dateType) {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        // Each request asks for at most 20 rows of the page held in mPage.
        param.put("pagesize", 20);
        param.put("date_type", dateType);

        // The response is parsed into IncomeDetail and routed to hnSuccess or hnErr; both call
        // refreshComplete first, so every refresh or load-more started in initEvent is closed
        // whatever the outcome.
        HnHttpUtils.postRequest("/user/amountrecord/shopCashPass", param, TAG, new HnResponseHandler<IncomeDetail>(mActivity, IncomeDetail.class) {
            @Override
            public void hnSuccess(String response) {
                mSwipeRefresh.refreshComplete();
                // Only a result code of 0 changes the screen; any other code leaves the total and
                // the list as they were.
                if (model.getC() == 0) {
                    final List<IncomeDetail.DEntity.IncomeDetailEntity> list = model.getD().getItems();
                    // TextUtils.isEmpty treats null and "" alike, so both show the fallback
                    // "0.00元"; any other total passes through StringCompleteUtils.completeString
                    // first.
                    if (TextUtils.isEmpty(model.getD().getCash_amount_total())){
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}元","0.00"));
                    }else {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}元", StringCompleteUtils.completeString(model.getD().getCash_amount_total())));
                    }
                    // An empty first page means no records for this range, so the empty view is
                    // shown and mData is left untouched; an empty later page falls through and
                    // appends nothing.
                    if (list.size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        // Switches out of the empty view once rows arrive again, for example after
                        // a refresh or a wider range.
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // Page 1 replaces the rows and later pages append: if page 1 gives 20 rows
                        // and page 2 gives 5, mData holds 25.
                        if (mPage == 1){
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
                // A failed first page shows the empty view. A failed later page undoes the step
                // from onLoadMoreBegin: with mPage at 3 it returns to 2, so the next load-more
                // asks for page 3 again.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }
            }
        });
    }
    private void setEmpty(){
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail)
                .setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        mSwipeRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The increment happens before the request, which is why hnErr must decrement it
                // on failure.
                mPage++;
                getTransactionMiddle(date_type);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Back to page 1 so the response replaces mData instead of adding to it.
                mPage = 1;
                getTransactionMiddle(date_type);
            }
        });
    }
    /**
     * Builds the date-filter dropdown once, sized to its content. Each of its five options sends
     * its click to onClick, which tells them apart by view id.
     */
    private void initPop(){
        //加载弹出框的布局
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

        //宽高
        popupWindow = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        //点击其他地方消失
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //设置背景透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_recording: //弹出日期筛选框
                // Opens the popup just below iv_withdraw_time with no offset; popupWindow is null
                // until initPop has run.
                popupWindow.showAsDropDown(iv_withdraw_time,0,0);
                break;

            //切换日期类型
            case R.id.tv_withdraw_today:
                // closeFilterAndResetPage resets mPage to 1 before the request, so the new
                // filter's first page replaces the old rows.
                closeFilterAndResetPage();
                // Stored before the request so later refresh, load-more and reload keep this
                // range.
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
     * 隐藏弹框的时候
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        // hnSuccess clears mData only when mPage is 1, and hnErr shows the empty view only then,
        // so this reset decides both for the new range.
        mPage = 1;
    }

    @Override
    public void onReload(View v) {
        // Retries from page 1 under the current date_type.
        mPage = 1;
        getTransactionMiddle(date_type);
    }
}
