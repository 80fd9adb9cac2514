/*
 * Shows a paged list of order-share income records from the server, with a header for the total
 * amount and a pop-up filter for the date range. initView builds the pop-up and the header click
 * listener. initData attaches the adapter to mData and requests the first page. initEvent wires
 * pull-to-refresh and load-more. The mPage, date_type and mData fields are shared across these
 * paths: every caller sets mPage and date_type first, then calls getTransactionMiddle. Its
 * callback fills mData, or moves mPage back by one when a page fails or comes back empty.
 */
package com.selvitec.live.fragment;

import android.content.Intent;
import android.graphics.Color;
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

public class TransactionMiddleFragment extends BaseFragment implements View.OnClickListener, HnLoadingLayout.OnReloadListener {

    /**
     * Holds the "type" argument once onCreate finds arguments; stays null when the fragment has
     * none.
     */
    private String type;
@BindView(R.id.rl_recording)
LinearLayout rl_recording;
    @BindView(R.id.tv_all_withdraw_money)
TextView tv_all_withdraw_money;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ptr_refresh)
    PtrClassicFrameLayout mSwipeRefresh;
    @BindView(R.id.iv_withdraw_time)
    ImageView iv_withdraw_time;
    @BindView(R.id.recording_text_income)
    TextView recording_text_income;
    /**
     * The 1-based page sent as "page". Load-more raises it before the request, and the callback
     * lowers it again when a later page fails or is empty, so the next pull asks for the same
     * page. Example: on page 3, load-more sets 4; if page 4 returns no rows, mPage goes back to 3
     * and the next pull requests 4 again.
     */
    private int mPage = 1;
    private PopupWindow popupWindow;
    private boolean isShow;
    private IncomeCashDetailAdapter adapter;
    /**
     * The range sent as date_type. It starts as "all", and onClick switches it among "day",
     * "week", "month", "quarter" and "all".
     */
    private String date_type = "all";
    /**
     * The adapter is built on this same list object, so additions here show after
     * notifyDataSetChanged. Item clicks index into it by adapter position.
     */
    private List<IncomeDetail.DEntity.IncomeDetailEntity> mData = new ArrayList<>();
    public TransactionMiddleFragment() {
        // Required empty public constructor
    }

    /**
     * Puts type into the arguments bundle, where onCreate reads it back, including after the
     * fragment is recreated.
     */
    public static TransactionMiddleFragment newInstance(String type) {
        TransactionMiddleFragment fragment = new TransactionMiddleFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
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
        return R.layout.fragment_transaction_middle_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {

        // The pop-up is built here so that popupWindow exists before rl_recording can fire the
        // onClick that shows it.
        initPop();
        rl_recording.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        recording_text_income.setText("订单分成总额:");
        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter =  new IncomeCashDetailAdapter(mData);
        mRecyclerView.setAdapter(adapter);
           //订单分成
        getTransactionMiddle(date_type);
        // Opens the detail screen for the tapped row, passing that row's order id along with fixed
        // extras.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UserIncomeDetailActivity.class);
                intent.putExtra("type","cash");
                intent.putExtra("notShowProfit",true);
                intent.putExtra("income_type","user_transaction_pass");
                intent.putExtra("order_id",mData.get(position).getOrder_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the current page, a page size of 20 and the range. The parameter shadows the field,
     * but every caller passes the field itself.
     */
    private void getTransactionMiddle(String date_type) {
        RequestParams param = new RequestParams();
        param.put("page",mPage);
        param.put("pagesize",20);
        param.put("date_type",date_type);
        HnHttpUtils.postRequest("/user/amountrecord/dealCash",param,TAG, new HnResponseHandler<IncomeDetail>(mActivity,IncomeDetail.class) {
            @Override
            public void hnSuccess(String response) {
                // The refresh or load-more indicator is stopped before the code checks the result,
                // so it ends on both success and failure.
                mSwipeRefresh.refreshComplete();
                // Rows and the total are applied only when getC() returns 0.
                if(model.getC()==0){
                    List<IncomeDetail.DEntity.IncomeDetailEntity> list= model.getD().getItems();
                    // An empty total is shown as 0.00; any other value goes through completeString
                    // before the unit suffix is added.
                    if(TextUtils.isEmpty(model.getD().getCash_amount_total())){
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}元" ,"0.00"));
                    }else {
                        tv_all_withdraw_money.setText(MessageFormat.format("{0}元" ,StringCompleteUtils.completeString(model.getD().getCash_amount_total())));
                    }
                    // An empty first page switches the loading layout to its empty state and skips
                    // the list update.
                    if (list.size() == 0 && mPage == 1) {
                        setEmpty();
                    } else {
                        //非第一次加载隐藏没数据的View
                        if (mHnLoadingLayout.getStatus() == HnLoadingLayout.EMPTY) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.SUCCESS);
                        }
                        // Page 1 replaces the rows, while later pages are appended.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        // An empty later page lowers mPage so the same page is asked for again;
                        // adding the empty list changes nothing.
                        if (list.size() == 0) {
                            mPage--;
                        }
                        mData.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Shows the server message. A failed first page shows the empty state, and a
                // failed later page lowers mPage for a retry.
                mSwipeRefresh.refreshComplete();
                HnToastUtils.showToastShort(msg);
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }
            }
        });
    }
    /**
     * 设置界面没有数据
     */
    private void setEmpty() {
        // Sets the empty picture and text, then switches the loading layout to its empty state.
        mHnLoadingLayout.setEmptyImage(R.drawable.img_empty_detail).setEmptyText("暂无明细");
        mHnLoadingLayout.setStatus(HnLoadingLayout.EMPTY);
    }
    @Override
    protected void initEvent() {
        // Load-more asks for the next page and refresh starts again at page 1. Both keep the
        // current date_type.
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
     * 筛选框
     */
    private void initPop() {
        // Inflates the five range options and routes each to this fragment's onClick.
        View popupView = getLayoutInflater().inflate(R.layout.recording_dialog_layout, null);
        TextView tv_withdraw_today = (TextView) popupView.findViewById(R.id.tv_withdraw_today);
        TextView tv_withdraw_week = (TextView) popupView.findViewById(R.id.tv_withdraw_week);
        TextView tv_withdraw_month = (TextView) popupView.findViewById(R.id.tv_withdraw_month);
        TextView tv_withdraw_season = (TextView) popupView.findViewById(R.id.tv_withdraw_season);
        TextView tv_withdraw_total = (TextView) popupView.findViewById(R.id.tv_withdraw_total);
// 添加监听器
        tv_withdraw_today.setOnClickListener(this);
        tv_withdraw_week.setOnClickListener(this);
        tv_withdraw_month.setOnClickListener(this);
        tv_withdraw_season.setOnClickListener(this);
        tv_withdraw_total.setOnClickListener(this);

// 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
// 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
// 使其聚集
        popupWindow.setFocusable(true);
        // With a background drawable set, the focusable pop-up closes on outside touches and back
        // presses; a transparent one keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    @Override
    public void onClick(View v) {
        // Each filter item runs closeFilterAndResetPage first (closes the pop-up, back to page 1),
        // then requests the new range. rl_recording only opens the pop-up below iv_withdraw_time.
        switch (v.getId()) {
            case R.id.tv_withdraw_today:closeFilterAndResetPage();
                date_type = "day";
                getTransactionMiddle(date_type);
                break;
            case R.id.tv_withdraw_week:closeFilterAndResetPage();
                date_type = "week";
                getTransactionMiddle(date_type);
                break;
            case R.id.tv_withdraw_month:closeFilterAndResetPage();
                date_type = "month";
                getTransactionMiddle(date_type);
                break;
            case R.id.tv_withdraw_season:closeFilterAndResetPage();
                date_type = "quarter";
                getTransactionMiddle(date_type);
                break;
            case R.id.tv_withdraw_total:closeFilterAndResetPage();
                date_type = "all";
                getTransactionMiddle(date_type);
                break;
            case R.id.rl_recording:
                // Opens the filter directly below the time icon, with no offset.
                popupWindow.showAsDropDown(iv_withdraw_time, 0, 0);
                break;
            default:
                break;
        }
    }
    /**
     * Callers run this before setting the new date_type and requesting, so a new range always
     * starts at page 1 and the pop-up is already closed.
     */
    public void closeFilterAndResetPage() {
        isShow = false;
        popupWindow.dismiss();
        mPage = 1;
    }

    /**
     * Reload from the loading layout restarts at page 1 with the current range.
     */
    @Override
    public void onReload(View v) {
        mPage = 1;
        getTransactionMiddle(date_type);
    }
}
