/*
 * Lists the records returned by /user/amountrecord/shopCashPass page by page, filtered by a date
 * range, with the total amount above the list. initView builds the range popup before initData
 * attaches the adapter and requests the first page. Pull-to-refresh, load-more, the popup choices
 * and the loading layout's reload all call getTransactionMiddle with the current range. The shared
 * state is mPage and date_type. Refresh, the popup choices and reload reset mPage to 1 so the
 * response replaces mData, and the response handler steps mPage back when a later page is empty or
 * fails.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.selvitec.live.adapter.IncomeCashDetailAdapter;
import com.selvitec.live.model.IncomeDetail;
import com.selvitec.live.newdata.UserIncomeDetailActivity;
import com.loopj.android.http.RequestParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TransactionCompletedFragment extends BaseFragment implements View.OnClickListener,
        HnLoadingLayout.OnReloadListener {
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_recording)
    LinearLayout rl_recording;
    @BindView(R.id.tv_all_withdraw_money)
    TextView tv_all_withdraw_money;
    /**
     * Argument value stored in onCreate; it is separate from the date-range parameter of
     * getTransactionMiddle.
     */
    private String type;
    private IncomeCashDetailAdapter adapter;
    /**
     * 1-based page number of the latest request. Load-more increments it before requesting, and
     * the handlers decrement it to undo a page that returned nothing or failed.
     */
    private int mPage = 1;
    /**
     * Current range key sent as date_type: one of "day", "week", "month", "quarter" or "all",
     * starting at "all".
     */
    private String date_type = "all";
    /**
     * Backing list of the displayed rows, replaced on page 1 and appended to on later pages; item
     * clicks index into it.
     */
    private List<IncomeDetail.DEntity.IncomeDetailEntity> mData = new ArrayList<>();
    private PopupWindow popupWindow;
    private boolean isShow;
    @BindView(R.id.iv_withdraw_time)
    ImageView iv_withdraw_time;

    public static TransactionCompletedFragment newInstance(String param1) {
        TransactionCompletedFragment fragment = new TransactionCompletedFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_transaction_completed_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built here so popupWindow exists before any click on rl_recording reaches onClick.
        initPop();

    }

    @Override
    protected void initData() {
        rl_recording.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new IncomeCashDetailAdapter(mData);
        mRecyclerView.setAdapter(adapter);
        // Requests the first page with the default "all" range.
        getTransactionMiddle(date_type);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from mData at the clicked position, which assumes the adapter's
                // rows follow mData's order.
                Intent intent = new Intent();
                intent.setClass(mActivity, UserIncomeDetailActivity.class);
                intent.putExtra("type", "cash");
                intent.putExtra("order_id", mData.get(position).getOrder_id());
                intent.putExtra("shop_store_finance_log_id", mData.get(position).getShop_store_finance_log_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 按时间范围分页获取提现记录
     */
    private void getTransactionMiddle(String type) {
        // The parameter is the date-range key and shadows the fragment's type field; pagesize is
        // fixed at 20.
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("pagesize", 20);
        param.put("date_type", type);
        HnHttpUtils.postRequest("/user/amountrecord/shopCashPass", param, TAG, new HnResponseHandler<IncomeDetail>(mActivity, IncomeDetail.class) {
            @Override
            public void hnSuccess(String response) {
                // Stops the refresh or load-more indicator whatever the response code. A nonzero
                // code leaves the list and mPage unchanged.
                mSwipeRefresh.refreshComplete();
                if (model.getC() == 0) {
                    List<IncomeDetail.DEntity.IncomeDetailEntity> list = model.getD().getItems();
                    // An empty total is shown as 0.00元; otherwise the value passes through
                    // StringCompleteUtils.completeString before the 元 suffix is added.
                    if (TextUtils.isEmpty(model.getD().getCash_amount_total())) {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}元", "0.00"));
                    } else {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}元", StringCompleteUtils.completeString(model.getD().getCash_amount_total())));
                    }
                    // Only an empty first page shows the empty state; an empty later page keeps
                    // the rows already shown.
                    if (list.size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        // Restores the list after an earlier empty state, for example when a
                        // refresh that follows an empty result now returns rows.
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        if (mPage == 1) {
                            mData.clear();
                        }
                        if (list.size() == 0) {
                            // Undoes the load-more increment. With pages 1 and 2 loaded, a request
                            // for page 3 that returns nothing drops mPage back to 2, so the next
                            // load-more asks for page 3 again.
                            mPage--;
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
                // A failed first page shows the empty state; a failed later page rolls mPage back
                // the same way as an empty one.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }
            }
        });
    }


    private void setEmpty() {
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail).setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }

    @Override
    protected void initEvent() {
        // Load-more advances mPage before requesting. Refresh restarts at page 1, so the response
        // clears mData before adding rows.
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

    /**
     * 初始化PopupWindow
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
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background drawable, together with outside touch and focus, lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recording:
                // Opens the range popup anchored below iv_withdraw_time.
                popupWindow.showAsDropDown(iv_withdraw_time, 0, 0);
                break;
            case R.id.tv_withdraw_today:
                // closeFilterAndResetPage must run first: it resets mPage to 1 so the new range
                // starts from the first page and replaces the list.
                closeFilterAndResetPage();
                // date_type is stored so that later refresh, load-more and reload keep using the
                // chosen range.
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
                // The season choice is sent to the server as "quarter".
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
     * Dismisses the popup and restarts paging; each range choice calls it before storing the new
     * range.
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        mPage = 1;
    }

    @Override
    public void onReload(View v) {
        // A retry from the loading layout restarts at page 1 with the current range.
        mPage = 1;
        getTransactionMiddle(date_type);
    }
}
